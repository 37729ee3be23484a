/*
 * Supplies PictorialDbManager as the PictorialDataSource; OpExecutor hands it to lazy.
 */
package unnamed

object DatabaseSupplier : () -> PictorialDataSource {
   override fun invoke(): PictorialDataSource {
      return PictorialDbManager
   }

}

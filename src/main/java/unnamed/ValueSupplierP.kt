/*
 * Supplier that returns PictorialDbManager.activeBrights each time it is invoked.
 */
package unnamed

object  ValueSupplierP : Function0<Any?> {

    override fun invoke(): Any? {

        return PictorialDbManager.activeBrights
    }
}

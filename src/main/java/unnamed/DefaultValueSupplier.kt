/*
 * Returns DefaultValue.value each time it is invoked, as a no-argument function.
 */
package unnamed

object DefaultValueSupplier : () -> Any {
   override fun invoke(): Any {
      return DefaultValue.value
   }

}

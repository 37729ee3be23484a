/*
 * Supplier that returns PictorialDbManager.database each time it is invoked.
 */
package unnamed

object  ValueSupplierV : Function0<Any?> {


    override fun invoke(): Any? {
        return PictorialDbManager.database
    }
}

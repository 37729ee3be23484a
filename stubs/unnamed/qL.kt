/* Stand-in for a library's internal minified class "qL" that the app's minifier merged into
 * ClickActionLambda (kind 4); no caller in the app reaches it. Nothing reads its result. */
package unnamed

object qL {
    @JvmStatic
    fun D(value: Ui, argument: Any?): Any? = Unit
}

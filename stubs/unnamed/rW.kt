/* Stand-in for a library's internal minified class "rW" that the app's minifier merged into
 * ClickActionLambda (kind 5); no caller in the app reaches it. */
package unnamed

open class rW {
    open fun c() {}
}

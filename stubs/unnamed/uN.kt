/* Stand-in for a library's internal minified class "uN" that the app's minifier merged into
 * ClickActionLambda (kind 4); no caller in the app reaches it. Called members only. */
package unnamed

class uN(@JvmField val c: Owner, @JvmField val d: Any?) {
    class Owner(@JvmField val k: Lazy<Any?>) {
        fun U0() {}
    }
}

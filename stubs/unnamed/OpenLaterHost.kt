/* Stand-in for a library's internal minified classes that the app's minifier merged into
 * OpenLaterAction (kind 0: a resolver, its context and the delegate that opens the resolved
 * target); no caller in the app reaches it. */
package unnamed

open class OpenLaterHost(val ctx: Ctx) {
    open fun resolve(target: Any?): Any? = null

    class Ctx(val target: Any?, val component: Component)

    class Component(val delegate: Delegate)

    open class Delegate {
        open fun open(targetType: Any, target: OpenLaterTarget?, params: OpenLaterParams?): List<Any>? = null
    }
}

open class OpenLaterParams

open class OpenLaterTarget

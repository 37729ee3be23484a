/* Stand-ins for a library's internal minified classes "pd", "jg", "AI", "Vo", "mx" and "NT" that
 * the app's minifier merged into DispatchLambda2 (kinds 1 and 3); no caller in the app reaches them.
 * Called members only. */
package unnamed

class pd(private val kind: a, private val owner: Any?) {
    enum class a { DECLARATION }

    fun i(): a = kind

    fun f_3(): Any? = owner
}

class jg

object AI {
    @JvmField
    val a_4: Any? = null

    @JvmField
    val j: Map<Any?, Any?> = emptyMap()
}

object Vo {
    @JvmStatic
    fun g(descriptor: jg): Any? = descriptor
}

class mx

class NT(@JvmField val f: Resolver, @JvmField val c: Any?) {
    fun interface Resolver {
        fun a(owner: NT, name: mx, context: Any?): Any?
    }
}

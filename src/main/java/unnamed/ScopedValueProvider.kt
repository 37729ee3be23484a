/*
 * Exposes zq0.b, applied to a fixed jp owner, as a no-argument function.
 */
package unnamed

private class ScopedValueProvider(
    private val owner: jp
) : Function0<Any?> {
    override fun invoke(): Any? {
        return zq0.b(owner)
    }
}

package unnamed

import java.util.function.Predicate

/**
 * Adapts a Kotlin function to [Predicate].
 */
class PredicateAdapter<T>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    /**
     * Exceptions thrown by the wrapped function reach the caller of test unchanged.
     */
    override fun test(t: T): Boolean = function(t)
}

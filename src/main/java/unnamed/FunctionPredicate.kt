package unnamed

import java.util.function.Predicate

/**
 * Adapts a Kotlin lambda to java.util.function.Predicate by delegating test to it.
 */
class FunctionPredicate(private val function: (Any?) -> Boolean) : Predicate<Any?> {

    override fun test(t: Any?): Boolean {
        return function(t)
    }
}

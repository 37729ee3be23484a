/*
 * Makes a Kotlin (T) -> Boolean usable as a java.util.function.Predicate by passing test to it.
 */
package unnamed

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: (T) -> Boolean) : Predicate<T> {

    override fun test(t: T): Boolean {
        return function(t)
    }
}

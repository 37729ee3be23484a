/*
 * Adapts a Kotlin function into a java.util.function.Predicate by passing each test straight to
 * it.
 */
package unnamed

import java.util.function.Predicate

class PredicateWrapper : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function.invoke(t);
    }
    private val function: Function1<Any?, Boolean>;

    constructor(function: Function1<Any?, Boolean>) {
        this.function = function;
    }
}

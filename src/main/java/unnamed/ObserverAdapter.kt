/*
 * Lets a plain function serve as a lifecycle Observer, and two adapters built around the same
 * function compare equal.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function.
@Suppress("UNCHECKED_CAST")
class ObserverAdapter<T>(private val function: (T?)->Unit): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function as (Any?)->Unit
    }

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
            // another ObserverAdapter.
            return function == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it.
 * FunctionAdapter exposes the wrapped function, so two separate wrappers around the same function
 * are equal and hash alike in lookups.
 */
package com.dorbebex.pictorial.main.ui.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 将函数包装为 Observer，相等性由被包装的函数决定
class FunctionWrapper(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

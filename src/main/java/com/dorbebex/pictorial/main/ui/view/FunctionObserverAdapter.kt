/*
 * Wraps a Kotlin function as a lifecycle Observer whose equality and hash come from the wrapped
 * function, so two adapters around one function count as the same observer.
 */
package com.dorbebex.pictorial.main.ui.view

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    override operator fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}

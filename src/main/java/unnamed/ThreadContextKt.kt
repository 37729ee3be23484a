package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Marker returned by [updateThreadContext] when the context holds no thread context elements.
 */
internal val NO_THREAD_ELEMENTS = ThreadMarker("NO_THREAD_ELEMENTS")

// Stands in for a null state returned by a single element, since updateThreadContext returns Any
private val NULL_STATE = Any()

// Counts thread context elements; a single element is returned as-is instead of a count
private val countAll: (Any?, CoroutineContext.Element) -> Any? = { acc, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int accumulator is the single element seen so far, so it counts as 1. Zero, one
        // and three elements fold to 0, that element, and 3.
        val n = (acc as? Int) ?: 1
        if (n == 0) element else n + 1
    } else {
        acc
    }
}

/**
 * Keeps the first thread context element in fold order, matching the single element that
 * updateThreadContext returned as-is.
 */
private val findOne: (ThreadContextElement<Any?>?, CoroutineContext.Element) -> ThreadContextElement<Any?>? = { last, element ->
    last ?: (element as? ThreadContextElement<Any?>)
}

private val copyAll: (ContextSnapshot, CoroutineContext.Element) -> ContextSnapshot = { state, element ->
    if (element is ThreadContextElement<*>) {
        val x = element as ThreadContextElement<Any?>
        val updateState = x.updateThreadContext(state.context)
        val i = state.index
        // Values and elements share an index, so restore pairs each saved state with the element
        // that produced it.
        state.values[i] = updateState
        state.index = i + 1
        state.elements[i] = x
    }
    state
}

/*
 * Restores the state saved by [updateThreadContext], walking the saved elements in reverse order.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    if (oldState is ContextSnapshot) {
        // Reverse order undoes the element updated last first.
        oldState.elements.indices.reversed().forEach {
            oldState.elements[it]!!.restoreThreadContext(context, oldState.values[it])
        }
    } else {
        val last = context.fold(null, findOne) as ThreadContextElement<Any?>
        last.restoreThreadContext(context, if (oldState === NULL_STATE) null else oldState)
    }
}

internal fun countThreadElements(context: CoroutineContext): Any =
    context.fold<Any?>(0, countAll)!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any {
    // A non-null oldState is an already computed count or element, which skips the fold.
    val countOrElement = oldState ?: countThreadElements(context)
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int -> (context.fold(ContextSnapshot(countOrElement, context), copyAll))
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context) ?: NULL_STATE
    }
}

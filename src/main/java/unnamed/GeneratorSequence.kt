package unnamed

import java.util.NoSuchElementException

internal class GeneratorSequence<T : Any>(
    private val seedSupplier: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextValue: T? = null
        // States: -2 seed not yet fetched, -1 next value not yet computed, 0 exhausted, 1
        // nextValue is ready.
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

        private fun calculateNext() {
            nextValue = if (nextState == -2) { // -2: the seed value has not been fetched yet
                seedSupplier()
            } else {
                // Safe to force here because a -1 state is only set after a non-null value was
                // returned.
                getNextValue(nextValue!!)
            }
            nextState = if (nextValue == null) 0 else 1
        }

        override fun next(): T {
            // Values are computed lazily, so repeated hasNext calls fetch only once per element.
            if (nextState < 0) { // Value not computed yet
                calculateNext()
            }
            if (nextState == 0) {
                throw NoSuchElementException()
            }
            val tmp = nextValue as T
            nextState = -1  // After obtained value, set state unknown again
            return tmp
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calculateNext()
            }
            return nextState == 1
        }
    }
}

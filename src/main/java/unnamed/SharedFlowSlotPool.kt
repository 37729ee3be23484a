package unnamed

/**
 * Slot pool for shared-flow collectors; slots are reused, and the array only ever grows.
 */
internal abstract class SharedFlowSlotPool<S : AbstractSharedFlowSlot<*>> {
    private var slots: Array<S?>? = null

    /**
     *  number of allocated (acquired) slots
     */
    private var nCollectors = 0

    /**
     *  index from which the search for a free slot starts
     */
    private var nextIndex = 0

    /**
     * A number of active collectors, created on demand.
     */
    private var subscriptionCount: Ek0? = null
    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(): Array<S?>


    @Suppress("UNCHECKED_CAST")
    public fun allocateSlot(): S {
        var subscriptionCountLocal: Ek0?
        val result = synchronized(this) {
            var slotsLocal = slots
            if (slotsLocal == null) {
                slotsLocal = createSlotArray()
                slots = slotsLocal
            } else if (nCollectors >= slotsLocal.size) {
                slotsLocal = slotsLocal.copyOf(2 * slotsLocal.size)
                slots = slotsLocal
            }
            var index = nextIndex
            var slot: S
            // Circular scan from nextIndex; it ends because fewer than size slots are allocated.
            do {
                slot = slotsLocal[index]
                    ?: createSlot().also { slotsLocal[index] = it }
                index++
                if (index >= slotsLocal.size) index = 0
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            // The next search starts after the slot just taken, which spreads reuse across the
            // array.
            nextIndex = index // update index

            nCollectors++

            subscriptionCountLocal = subscriptionCount
            slot
        }

        // increments subscriptionCount outside the lock
        subscriptionCountLocal?.w(1)

        return result // returns created and allocated slot
    }

    @Suppress("UNCHECKED_CAST")
    public fun freeSlot(slot: S) {
        var subscriptionCountLocal: Ek0?
        val values = synchronized(this) {
            // Callers must free only slots returned by allocateSlot, or the count goes negative.
            nCollectors-- // Decrement collector count
            subscriptionCountLocal = subscriptionCount

            // no collectors left, restart the search from the first slot
            if (nCollectors == 0) nextIndex = 0

            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }

        // continuations are resumed outside the lock
        for (value in values) {
            // Waiters are resumed outside the lock so their code cannot run while the pool monitor
            // is held.
            value?.resumeWith(Result.success(Unit))
        }

        // decrements subscriptionCount
        subscriptionCountLocal?.w(-1)
    }

    public val subscriptionCountStateFlow: Ek0
        get() {
            synchronized(this) {
                var result = subscriptionCount
                if (result == null) {
                    // Created lazily and seeded with the current count, so late observers still
                    // see existing collectors.
                    result = Ek0(1, Int.MAX_VALUE, cc.DROP_OLDEST)
                    subscriptionCount = result

                    // Update subscription count with nCollectors to start with
                    result.q(nCollectors)
                }
                return result
            }
        }


}

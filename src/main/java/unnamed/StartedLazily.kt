/*
 * A sharing policy that starts the upstream when the first subscriber appears and then keeps it
 * running, even when the subscriber count falls back to zero.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class StartedLazily : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // Local to each collection of the command flow, so each one emits START at most once.
        var started = false
        // Counts 0, 2, 0, 1 emit a single START, at 2.
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
            // No stop command is ever emitted.
        }
    }

    /**
     * The same text as the library's built-in Lazily, so logs cannot tell the two apart.
     */
    override fun toString(): String = "SharingStarted.Lazily"

}

/*
 * Carries out one SharingCommand for launchSharing: START collects upstream into sharedFlow,
 * STOP_AND_RESET_REPLAY_CACHE restores initialValue, and plain STOP does nothing.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand

suspend fun <T> sharingCommandHandler(
    command: SharingCommand,
    upstream: Flow<T>,
    sharedFlow: MutableStateFlow<T>,
    initialValue: T
) {
    when (command) {
        SharingCommand.START -> {
            upstream.collect(sharedFlow)
        }
        // A reset works only when initialValue is not B6.q; otherwise
        // UnsupportedOperationException is thrown.
        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
            // MutableStateFlow does not support resetting its replay cache
            if (initialValue !== B6.q) sharedFlow.value = initialValue
            else throw UnsupportedOperationException(
                "MutableStateFlow.resetReplayCache is not supported"
            )
        }
        else -> {
            // STOP: nothing to do
        }
    }
}

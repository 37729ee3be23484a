/*
 * Fills sharedFlow from upstream under a SharingStarted policy: Eagerly collects at once, Lazily
 * after the first subscriber, and any other policy follows its command flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

suspend fun <T> launchSharing(
    started: SharingStarted,
    upstream: Flow<T>,
    sharedFlow: MutableStateFlow<T>,
    initialValue: T
) {
    when (started) {
        SharingStarted.Eagerly -> {
            // Immediately start collecting upstream into the shared flow
            upstream.collect(sharedFlow)
        }
        SharingStarted.Lazily -> {
            // Start collecting only when there are subscribers
            sharedFlow.subscriptionCount.first(subscriptionCountPredicate)
            // With Lazily, collection never stops once a subscriber has appeared.
            upstream.collect(sharedFlow)
        }
        else -> {
            // collectLatest cancels the previous handler, such as a running upstream collection,
            // whenever a new distinct command arrives.
            started.command(sharedFlow.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { command ->
                    sharingCommandHandler(command, upstream, sharedFlow, initialValue)
                }
        }
    }
}

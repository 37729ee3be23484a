package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every element received from [channel] into this collector,
 * cancelling the channel on exit when [cancelOnExit] is set.
 */
public suspend fun <T> FlowCollector<T>.emitAll(channel: ChannelSource<T>, cancelOnExit: Boolean) {
    // A collector that has already failed rethrows its error instead of receiving elements
    if (this is ThrowingCollector) throw error
    var thr: Throwable? = null
    try {
        for (element in channel) emit(element)
    } catch (e: Throwable) {
        // The failure is kept so cancelConsumed receives it; it stays null when the channel ends
        // normally.
        thr = e
        throw e
    } finally {
        if (cancelOnExit) AdUtils2.cancelConsumed(channel, thr)
    }
}

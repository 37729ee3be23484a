/*
 * Like the default supplier, returns a new MainScope on every invocation.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object ChannelIdsFallbackSupplier : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = MainScope()
}

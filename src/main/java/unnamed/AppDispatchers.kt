package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher of the app's background work. */
object AppDispatchers {
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}

package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The context the content providers run their blocking database work in. */
object CoroutineContextHolder {
    @JvmField
    val context: CoroutineContext = Dispatchers.IO
}

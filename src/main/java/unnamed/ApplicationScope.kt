package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope for work that outlives any screen, such as push token reports. */
object ApplicationScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)

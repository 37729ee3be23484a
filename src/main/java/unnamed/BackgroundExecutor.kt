package unnamed

import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/** Runs the main viewer's end-of-life work (PictorialViewPagerLifecycle) off the main thread. */
object BackgroundExecutor : Executor by Dispatchers.IO.asExecutor()

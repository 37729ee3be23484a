package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The request engine: a task is offered to each executor in turn, and the first runnable one
 * hands back runs on the engine's worker threads. Tasks send their results on their own
 * channels or callbacks.
 */
object RequestExecutor {

    private const val TAG = "RequestExecutor"

    /** Downloads of large files (fileType 1) run here, two at a time. */
    @JvmField
    val largeFileDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(2)

    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val workers = Executors.newCachedThreadPool()

    private val visitors: List<TaskVisitor> by lazy {
        listOf(PictorialInfoExecutor(), OpExecutor(), ResRunnerFactory(), BrightPictorialInfoExecutor(), FirstPictorialInfoExecutor(), ActionVisitor())
    }

    @JvmStatic
    fun execute(task: RequestTask) {
        val runnable = visitors.firstNotNullOfOrNull { task.accept(it) }
        if (runnable == null) {
            Logger2.e(TAG, "no executor takes ${task.javaClass.simpleName}")
            return
        }
        workers.execute(runnable)
    }
}

/*
 * Turns ActionTask requests into Runnables that block on a coroutine, choose a runner by task kind
 * and run it against a lazily resolved PictorialDataSource. The five list runners each read one
 * result from the data source, send it into the task's source and then close that source. The sync
 * runner instead runs three silent updates and passes their results to the task's callback. The
 * refresh runner re-initializes the data source. A kind that matches no branch yields a Runnable
 * that does nothing.
 */
package unnamed

import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Builds the runnables that load pictorial data for action tasks.
 */
class PictorialInfoExecutor : TaskVisitor {
    /**
     * The data source is resolved on the first read of repository and then shared by every runner
     * this executor creates.
     */
    private val repositoryLazy = lazy { PictorialDbManager as PictorialDataSource }

    internal val repository: PictorialDataSource
        get() = repositoryLazy.value

    private val coroutineScopeLazy = lazy { Dispatchers.IO }

    /**
     * Returns null for any task that is not an ActionTask, so callers must handle a missing
     * Runnable. No work happens until the returned Runnable is run.
     */
    override fun visit(task: RequestTask): Runnable? {
        if (task !is ActionTask) return null
        return Runnable {
            // runBlocking holds the thread that calls run() until the chosen runner finishes. Its
            // receiver is passed in as the runner's scope argument.
            runBlocking {
                when (task.kind) {
                    TaskDefine.TYPE_PICTURE_ITEMS -> {
                        PictureItemsRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_GROUP_WITH_PICTURE -> {
                        GroupWithPictureRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_GROUP_LIST -> {
                        GroupListRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_PICTURE_LIST -> {
                        PictureListRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_PICTURE_LIST_WITH_FLAG -> {
                        PictureListWithFlagRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_SYNC_STATUS_TASK -> {
                        SyncStatusRunner(task, this@PictorialInfoExecutor).invoke(this)
                    }
                    TaskDefine.TYPE_REFRESH -> {
                        RefreshRunner(this@PictorialInfoExecutor).invoke(this)
                    }
                }
            }
        }
    }

    class PictureItemsRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // This cast holds because visit builds runners only for ActionTask instances.
            val actionTask = task as ActionTask
            val pictureItems = executor.repository.getExtraPictorialList()
            actionTask.source?.send(pictureItems)
            // The channel is closed only after the data is sent. With no source nothing is sent
            // and nothing is closed.
            val holder = actionTask.source ?: return
            holder.close(null)
        }
    }

    class GroupWithPictureRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val actionTask = task as ActionTask
            // The same send-then-close pattern applies here, using getAllPictorialInfo as the
            // source of data.
            val groupWithPictures = executor.repository.getAllPictorialInfo()
            actionTask.source?.send(groupWithPictures)
            val holder = actionTask.source ?: return
            holder.close(null)
        }
    }

    class GroupListRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val actionTask = task as ActionTask
            // The same send-then-close pattern applies here, using the preset pictorial info.
            val groupWithPicture = executor.repository.getPresetPictorialInfo()
            actionTask.source?.send(groupWithPicture)
            val holder = actionTask.source ?: return
            holder.close(null)
        }
    }

    class PictureListRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val actionTask = task as ActionTask
            // The fourth argument is false here. PictureListWithFlagRunner is identical apart from
            // passing true.
            val pictureItems = executor.repository.getPictorialInfoList(actionTask.text, actionTask.count, null, false, null)
            actionTask.source?.send(pictureItems)
            val holder = actionTask.source ?: return
            holder.close(null)
        }
    }

    class PictureListWithFlagRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val actionTask = task as ActionTask
            val pictureItems = executor.repository.getPictorialInfoList(actionTask.text, actionTask.count, null, true, null)
            actionTask.source?.send(pictureItems)
            val holder = actionTask.source ?: return
            holder.close(null)
        }
    }

    class SyncStatusRunner(
        private val task: RequestTask,
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val actionTask = task as ActionTask
            // If enabled is null, the runner returns before any update runs, so the callback is
            // never invoked.
            val enabled = actionTask.enabled ?: return

            val repository = OperationRepository.instance
            // The three updates run one after another: operations first, then pictorials, then
            // brights.
            val operationResult = repository.silentUpdateOperations(false)
            val slideResult =
                executor.repository.silentUpdatePictorials(
                    enabled,
                    false
                )
            val lockscreenResult = executor.repository.silentUpdateBrights(enabled, false)
            Logger2.d(
                "PictorialInfoExecutor",
                "update slide result: $slideResult update lockscreen result: $lockscreenResult updateOperationResult: $operationResult"
            )
            // The callback receives the results in the order slide, lockscreen, operation, which
            // differs from the order the updates ran. If the callback is null, the results are
            // only logged.
            actionTask.callback?.invoke(
                slideResult,
                lockscreenResult,
                operationResult
            )
        }
    }

    class RefreshRunner(
        private val executor: PictorialInfoExecutor
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Refresh touches neither the task's source nor its callback, so the requester gets
            // nothing back from it.
            executor.repository.initialize(null)
        }
    }
}

package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

/**
 * A request of the lock screen's bright groups ([BrightPictorialInfoExecutor] runs it): type 1 is
 * the lock screen's list as the provider hands it out, any other the stored custom groups. The
 * groups are sent on [channel], which is then closed.
 */
class BrightPictureTask(val type: Int) : RequestTask() {
    var channel: SendChannel<Any?>? = null

    override fun accept(visitor: TaskVisitor): Runnable? = visitor.visit(this)
}

/** The executor's name for the same request. */
typealias ColdStartRequest = BrightPictureTask

/** Runs a [BrightPictureTask] on the engine's thread. */
class BrightPictorialTask(private val request: BrightPictureTask, private val executor: BrightPictorialInfoExecutor) : Runnable {
    override fun run() = runBlocking {
        if (request.type == 1) executor.refreshGroups(request) else executor.loadGroups(request)
    }
}

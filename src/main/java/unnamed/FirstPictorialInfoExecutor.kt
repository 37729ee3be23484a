package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import kotlinx.coroutines.channels.SendChannel

/**
 * Executor for request first pictorial info.
 */
internal class FirstPictorialInfoExecutor : TaskVisitor {
    val database by lazy { PictorialDbManager }

    /**
     * Only RequestHolder is handled; any other holder yields no runner.
     */
    override fun visit(holder: RequestTask): Runnable? {
        if (holder !is RequestHolder) {
            return null
        }
        return DispatchRunnable(6, holder, this)
    }
}

/**
 * A request of the first picture's info ([FirstPictorialInfoExecutor] runs type 1): the info goes
 * on [promise], which is then closed.
 */
class RequestHolder(@JvmField val type: Int) : RequestTask() {
    var promise: SendChannel<Pair<FirstPictorialInfo?, String?>>? = null

    override fun accept(visitor: TaskVisitor): Runnable? = visitor.visit(this)
}

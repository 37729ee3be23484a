package unnamed

import com.dorbebex.pictorial.PictorialListResultInfo
import kotlinx.coroutines.channels.Channel

/** The detail list's refresh request (PictorialManager.refreshDetailList): one result goes on [resultChannel]. */
class RefreshTask : RequestTask() {
    @JvmField
    var refresh: Boolean = false

    @JvmField
    var resultChannel: Channel<PictorialListResultInfo>? = null

    override fun accept(visitor: TaskVisitor): Runnable? = visitor.visit(this)
}

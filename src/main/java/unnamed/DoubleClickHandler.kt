/*
 * Dispatches click messages posted to the main thread to the listener's callbacks. A what of 1
 * runs the single-click callback. A what of 2 runs the double-click callback with a touch point
 * read from the MotionEvent in obj.
 */
package unnamed

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

@NBSInstrumented
class DoubleClickHandler constructor(val listener: ImageClickListener) :
    Handler(Looper.getMainLooper()) {
    @JvmField
    @Transient
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    override fun handleMessage(msg: Message) {
        // Instrumentation hooks bracket all handling; any other what value skips both branches but
        // still passes through both hooks.
        NBSRunnableInstrumentation.preRunMethod(this)
        // 获取传递过来的数据
        val data = msg.obj as? MotionEvent
        when (msg.what) {
            1 -> {
                Logger2.d(
                    "PicDoubleClickListener_TAG",
                    "SINGLE CLICK image id: ${listener.item?.data?.id}"
                )
                listener.onSingleClick?.invoke()
            }

            2 -> {
                Logger2.d(
                    "PicDoubleClickListener_TAG",
                    "DOUBLE CLICK image id: ${listener.item?.data?.id}"
                )
                // Evaluated as soon as it is passed on the next line: the event's raw screen
                // coordinates, or (0, 0) when obj is not a MotionEvent.
                val playInfoPrompt by lazy {
                    data?.let {
                        PointF(it.rawX, it.rawY)
                    } ?: PointF()
                }
                listener.onDoubleClick?.invoke(playInfoPrompt)
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
    }

}

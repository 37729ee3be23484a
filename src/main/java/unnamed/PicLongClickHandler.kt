/*
 * Handles click and long-press messages for a PicLongClickListener on the main thread. What 1
 * fires onClick, what 3 fires onLongPress at the event's raw screen position, and other what
 * values are ignored.
 */
package unnamed

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.math.abs

@NBSInstrumented
class PicLongClickHandler(val listener: PicLongClickListener) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        val event = msg.obj as? MotionEvent
        when (msg.what) {
            1 -> {
                Logger2.d("PicLongClickListener_TAG", "SINGLE CLICK image id: ${listener.data?.data?.id}")
                listener.onClick?.invoke()
            }

            3 -> {
                // A long-press message without a MotionEvent in obj is ignored.
                event ?: return
                // The long press is dropped if the finger has moved more than 8 pixels from the
                // stored down position on either axis; for example, down at x 100 and now at x 109
                // cancels it.
                if (
                    abs(listener.downX - event.rawX) > 8.0f
                    || abs(listener.downY - event.rawY) > 8.0f
                ) {
                    // 如果longpress时抖动超过一定距离就扔掉touch事件
                    return
                }
                Logger2.d("PicLongClickListener_TAG", "LONG PRESS image id: ${listener.data?.data?.id}")
                val point = event?.let { PointF(it.rawX, it.rawY) } ?: PointF(0f, 0f)
                listener.onLongPress?.invoke(point)
            }
        }
    }

}

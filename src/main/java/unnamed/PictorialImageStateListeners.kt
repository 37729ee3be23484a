package unnamed

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView

/**
 * The taps on a picture of PictorialImageStateView (both double tap and long press on: one
 * detector tells them apart): a tap clicks, a double tap and a long press report their point.
 * The state view sets the callbacks and the picture on every load.
 */
open class PictorialGestureListener : GestureDetector.SimpleOnGestureListener() {
    var onItemClick: () -> Unit = {}
    var onItemDoubleClick: (PointF) -> Unit = {}
    var onItemLongPress: (PointF) -> Unit = {}
    var info: PictorialPictureDataWrapper? = null

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onItemClick()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onItemDoubleClick(PointF(e.x, e.y))
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        onItemLongPress(PointF(e.x, e.y))
    }
}

/** The picture's touches when only one of double tap and long press is on: the other is left out. */
open class PictorialTapTouchListener(private val doubleTap: Boolean) : PictorialGestureListener(),
    View.OnTouchListener {
    private var detector: GestureDetector? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val gestureDetector = detector ?: GestureDetector(view.context, this).also {
            it.setIsLongpressEnabled(!doubleTap)
            detector = it
        }
        return gestureDetector.onTouchEvent(event)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = if (doubleTap) super.onSingleTapConfirmed(e) else false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (doubleTap) return false
        onItemClick()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean = if (doubleTap) super.onDoubleTap(e) else false
}

/** Double tap on, long press off. */
class PictorialDoubleClickListener : PictorialTapTouchListener(true)

/** Long press on, double tap off. */
class PictorialLongPressListener : PictorialTapTouchListener(false)

/**
 * A picture's load failed (its [Boolean] tells a time-out): the loading stops, the no-network
 * state shows when the device is offline, else the failed state; the page's callbacks hear of it
 * and the first page's container is told that its picture's load has ended.
 */
class ImageLoadFailureAction(
    private val callbacks: ViewCallbacks?,
    private val loadListener: ContainerListener?,
    private val info: PictorialPictureDataWrapper,
    private val stateView: PictorialImageStateView,
    private val firstPosition: Boolean?,
) : (Boolean) -> Unit {
    override fun invoke(isTimeout: Boolean) {
        Logger2.d("PictorialImageStateView_TAG", "onLoadFailed URL:${info.displayUrl},timeout:$isTimeout")
        stateView.hideLoading()
        val binding = stateView.stateBinding()
        val offline = !NetworkUtil2.isNetworkAvailable(stateView.context)
        (if (offline) binding.errorStub else binding.networkStub).visibility = View.GONE
        (if (offline) binding.networkStub else binding.errorStub).visibility = View.VISIBLE
        callbacks?.onError?.invoke(isTimeout)
        if (firstPosition == true) {
            loadListener?.onFirstLoaded()
        }
    }
}

/** The no-network stub, once inflated, gives the state view its retry text. */
class NetworkStubInflateListener(private val stateView: PictorialImageStateView) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        stateView.retryBinding = ImageRetryStateBinding(inflated)
    }
}

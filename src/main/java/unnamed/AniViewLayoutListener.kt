package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity

/**
 * Once the return transition's picture ([view]) is laid out, the detail page goes back through the
 * activity's own back press (its shared element return); it listens once.
 */
class AniViewLayoutListener(
    private val view: View,
    private val activity: PictorialDetailActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.dispatchBackPress()
    }
}

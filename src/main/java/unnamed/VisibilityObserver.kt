/*
 * Hides the activity's animated image view when the observed flow emits true. A false value is
 * only logged and never makes the view visible again.
 */
package unnamed

import android.view.View
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class VisibilityObserver<T>(val activity: PictorialDetailActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val booleanValue = value as Boolean
        LogUtil.i(
            "PictorialDetailActivity_TAG",
            "mUpdateAniImgVisibleState:" + booleanValue
        )
        if (booleanValue) {
            activity.binding.aniImageView.setVisibility(View.GONE)
        }
    }
}

package unnamed

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.magazine.R
import kotlinx.coroutines.flow.Flow

/**
 * Shows the "system busy" toast each time [flow] emits true, while [owner] is at least CREATED.
 */
internal suspend fun pictorialDetailObserveCoroutine(
    owner: LifecycleOwner,
    flow: Flow<Boolean>,
    viewHelper: PictorialDetailViewHelper
) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { busy ->
            if (busy) {
                // This cast requires the helper's lifecycle owner to be an Activity, or it throws
                // ClassCastException. False values show nothing.
                val string = (viewHelper.lifecycleOwner as Activity).getString(R.string.hn_pictorial_system_busy)
                ToastUtil.createToast(string, null).show()
            }
        }
    }
}

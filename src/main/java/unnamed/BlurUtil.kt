package unnamed

import android.app.Activity
import android.content.Context
import com.hihonor.android.view.WindowManagerEx

/**
 * The viewers' window blur: whether the device's window manager offers blur (as the popups of
 * BasePictorialActivity.getPopupWindow and TopicUtils ask it), and the navigation bar's colour
 * under the blurred or plain mask.
 */
object BlurUtil {
    private const val TAG = "BlurUtil"

    fun isBlurEnabled(context: Context): Boolean = try {
        WindowManagerEx.getBlurFeatureEnabled()
    } catch (e: Exception) {
        LogUtil.e(TAG, "unable to get blur enabled")
        false
    }

    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}

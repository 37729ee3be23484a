package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.util.Size
import android.util.TypedValue
import android.view.View

/** Screen facts of the device the app runs on, and the window set-up of its activities. */
object ActivityUtil {
    private const val LARGE_SCREEN_DP = 600
    private const val WINDOWING_MODE_FREEFORM = 5

    @JvmStatic
    fun get(): ActivityUtil = this

    /** Fixed line counts in lists on phones; large screens let lines follow the width. */
    @JvmStatic
    fun shouldUseFixedLines(): Boolean = !isLargeScreen()

    private fun config(): Configuration = AppContextHolder.getContext().resources.configuration

    @JvmStatic
    fun dpToPx(dp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, AppContextHolder.getContext().resources.displayMetrics
    ).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    /** A tablet or an unfolded screen: the smallest width is 600dp or more. */
    @JvmStatic
    fun isLargeScreen(): Boolean = config().smallestScreenWidthDp >= LARGE_SCREEN_DP

    @JvmStatic
    fun isTablet(): Boolean = isLargeScreen()

    @JvmStatic
    fun isPadDevice(): Boolean = isLargeScreen()

    @JvmStatic
    fun isLandscape(): Boolean = config().orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isFoldedOrLandscape(): Boolean = isLandscape()

    @JvmStatic
    fun isRtl(): Boolean = config().layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getScreenSize(): Size {
        val metrics = AppContextHolder.getContext().resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun screenSize(): Size = getScreenSize()

    @JvmStatic
    fun getDisplaySize(): Size = getScreenSize()

    @JvmStatic
    fun getWindowSize(): Size = getScreenSize()

    @JvmStatic
    fun getCurrentWindowSize(): Size = getScreenSize()

    @JvmStatic
    fun findActivity(context: Context?): Activity? = context?.let { ContextUtil.findActivity(it) }

    @JvmStatic
    fun getActivity(context: Context?): Activity? = findActivity(context)

    @JvmStatic
    fun isInMultiWindow(context: Context?): Boolean = findActivity(context)?.isInMultiWindowMode == true

    /** Whether the activity runs in a free-form (floating) window: windowing mode 5 of its configuration. */
    @JvmStatic
    fun isInFreeformWindow(context: Context?): Boolean {
        val activity = findActivity(context) ?: return false
        return try {
            val windowConfiguration = Configuration::class.java.getField("windowConfiguration").get(activity.resources.configuration)
            windowConfiguration.javaClass.getMethod("getWindowingMode").invoke(windowConfiguration) == WINDOWING_MODE_FREEFORM
        } catch (e: ReflectiveOperationException) {
            false
        }
    }

    /** Portrait on phones; large screens turn with the user. */
    @JvmStatic
    fun adaptScreen(activity: Activity) {
        activity.requestedOrientation = if (isLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** Lays the activity's content under transparent system bars. */
    @JvmStatic
    fun initWindow(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}

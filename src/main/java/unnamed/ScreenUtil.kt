package unnamed

import android.app.Activity
import android.content.Context
import android.util.Size

/** Screen size and kind, read again by [init] when an activity starts. */
object ScreenUtil {
    private var screen: Size? = null

    @JvmStatic
    fun init(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        screen = Size(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = ActivityUtil.dpToPx(dp)

    @JvmStatic
    fun dip2px(dp: Float): Int = ActivityUtil.dpToPx(dp)

    @JvmStatic
    fun getScreenSize(): Size = screen ?: ActivityUtil.getScreenSize()

    @JvmStatic
    fun getScreenSize(context: Context): Size = ScreenUtils.getScreenSize(context)

    @JvmStatic
    fun getScreenBounds(): Size = getScreenSize()

    @JvmStatic
    fun isLargeScreen(): Boolean = ActivityUtil.isLargeScreen()

    @JvmStatic
    fun isPhone(): Boolean = !ActivityUtil.isLargeScreen()

    /** Two columns of details on large screens held landscape. */
    @JvmStatic
    fun isTwoColumn(): Boolean = ActivityUtil.isLargeScreen() && ActivityUtil.isLandscape()
}

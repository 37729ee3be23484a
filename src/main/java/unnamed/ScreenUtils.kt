package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.util.Size

/** Screen size of a context's display. */
object ScreenUtils {
    /** The game centre SDK's cached screen sizes (BaseGwLoadImpl), -1 until measured. */
    @JvmField var expandedWidth = -1
    @JvmField var normalWidth = -1
    @JvmField var expandedHeight = -1
    @JvmField var normalHeight = -1
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    @JvmStatic
    fun getScreenSize(context: Context): Size {
        val metrics = getDisplayMetrics(context)
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun isLargeScreen(): Boolean = ActivityUtil.isLargeScreen()
}

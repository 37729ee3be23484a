package unnamed

import android.view.Display
import android.hardware.display.DisplayManager

/** Device kind and display helpers (see [ActivityUtil], [DeviceTypeUtil]). */
object DeviceUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = ActivityUtil.dpToPx(dp)

    @JvmStatic
    fun getDefaultDisplay(): Display =
        AppContextHolder.getContext().getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)

    @JvmStatic
    fun isFoldable(): Boolean = DeviceTypeUtil.isFoldableSupport()

    @JvmStatic
    fun isLargeScreen(): Boolean = ActivityUtil.isLargeScreen()

    @JvmStatic
    fun isTablet(): Boolean = ActivityUtil.isTablet()

    /** The second (landscape) picture suits large screens held landscape. */
    @JvmStatic
    fun shouldUseSecondImage(): Boolean = isLargeScreen() && ActivityUtil.isLandscape()
}

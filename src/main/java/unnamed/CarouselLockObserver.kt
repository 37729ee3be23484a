package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Settings

/**
 * Keeps the carousel switch in step with the global magazine-lock carousel setting whenever that
 * setting changes (as [MagazineLockObserver] does for the screen-slide switch).
 */
class CarouselLockObserver(handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val isEnable = Settings.Global.getInt(
            AppContextHolder.getContext().contentResolver, "enable_magazinelock_carousel_feature", 0
        ) == 1
        // Writes only when the values differ, and not back to the global setting.
        if (isEnable != PictorialSettings.isCarouselSwitchOn()) {
            DebugLogger.logBoolean("setPictureCarouselSwitchV2 from carouselSwitchUri change, isEnable: ", "PictorialSwitch_TAG", isEnable)
            PictorialSettings.setPictureCarouselSwitchV2(isEnable, false)
        }
    }
}

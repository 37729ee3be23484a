package unnamed

import android.content.Intent
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** The settings home's carousel settings entry (kind 9): opens the carousel settings. */
class CarouselSettingsClickAction(private val kind: Int, private val activity: PictorialSettingActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> ActivityLauncher2.safeStartActivity(activity, Intent(activity, CarouselSettingActivity::class.java), null)
        }
    }
}

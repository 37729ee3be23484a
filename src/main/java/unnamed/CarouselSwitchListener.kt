/*
 * Reacts to a carousel switch being toggled on one of two settings screens and saves the new state
 * in PictorialSettings. Kind 1 logs, sets the carousel flags, reports the switch event and stops.
 * For any other kind, turning the switch off may be refused: a toast is shown and the switch is
 * set back on. If it is not refused, the switch value is saved and the screen's view model is
 * told.
 */
package unnamed

import android.widget.CompoundButton
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/**
 * The carousel switches: kind 0 is the carousel settings screen's, kind 1 the settings home's
 * (two-switch mode).
 */
internal class CarouselSwitchListener(
    private val host: Any,
    private val kind: Int = 0,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (kind == 1) {
            Logger2.d((host as PictorialSettingActivity).TAG, "carousel switch change: $isChecked")
            PictorialSettings.setCarouselFlags(kind, isChecked, true, true)
            PictorialSettingActivity.reportSwitchEvent("carousel", isChecked)
            return
        }
        val activity = host as CarouselSettingActivity
        LogUtil.d(activity.tag, "swCarousel change: $isChecked")
        // Only turning the switch off is checked. It is refused when the image fragment has no
        // selected picture, or when isCarouselEnabled() returns false.
        if (!isChecked) {
            val imageFragment = activity.supportFragmentManager.findFragmentByTag(activity.fragmentTag) as MagicImageFragment
            if (imageFragment.selectedCount == 0) {
                ToastUtil.createToast(activity.getString(R.string.hn_pictorial_recommend_toast), null).show()
                buttonView.isChecked = true
                return
            }
            if (!PictorialSettings.isCarouselEnabled()) {
                ToastUtil.createToast(activity.getString(R.string.hn_pictorial_no_carousel_toast), null).show()
                buttonView.isChecked = true
                return
            }
        }
        PictorialSettings.setPictureCarouselSwitchV2(isChecked, true)
        activity.viewModel.notifyCarouselSettingChanged()
    }
}

package unnamed

import android.widget.CompoundButton
import com.hihonor.magazine.R
import com.dorbebex.pictorial.util.LogUtil
import unnamed.ToastUtil
import com.dorbebex.pictorial.settings.BrightSettings

// source file: CarouselSettingActivity.kt
// class: CarouselSettingActivity
internal class CarouselSwitchListener(
    private val activity: CarouselSettingActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        LogUtil.d(activity.TAG, "swCarousel change: $isChecked")
        // Switching off is refused, and the switch turned back on, when the current fragment has
        // no images or carousel is already disabled.
        if (!isChecked) {
            // The cast throws if the fragment is missing or not a MagicImageFragment.
            val imageFragment = activity.supportFragmentManager.findFragmentByTag(activity.currentFragmentTag) as MagicImageFragment
            if (imageFragment.curImageNum == 0) {
                ToastUtil.makeText(activity.getString(R.string.hn_pictorial_recommend_toast), null).show()
                buttonView.isChecked = true
                return
            }
            if (BrightSettings.carouselEnabled == false) {
                ToastUtil.makeText(activity.getString(R.string.hn_pictorial_no_carousel_toast), null).show()
                buttonView.isChecked = true
                return
            }
        }
        // Saved only after the checks pass, then the view model refreshes to reflect it.
        BrightSettings.carouselEnabled = isChecked
        activity.viewModel.refresh()
    }
}

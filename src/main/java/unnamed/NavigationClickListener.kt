package unnamed

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity
import com.dorbebex.pictorial.settings.ui.PrivacyManageActivity

/**
 * Clicks of the settings home's toolbar: kind 0 is its navigation arrow (back), kind 1 the more
 * button, which drops down the popup holding the privacy management and About entries.
 */
class NavigationClickListener(private val activity: PictorialSettingActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                val content = PopupContentBinding.inflate(activity.layoutInflater)
                // Set before the window is made: its width is measured from this binding.
                activity.popupContentBinding = content
                content.popupContainer.setOnClickListener {
                    activity.popupWindow?.dismiss()
                    ActivityLauncher2.safeStartActivity(activity, Intent(activity, PrivacyManageActivity::class.java), null)
                }
                content.root.findViewById<View>(R.id.popup_about)!!.setOnClickListener(ViewClickDispatcher(15, activity))
                val popup = activity.createPopupWindow(content.root)
                popup.isFocusable = true
                popup.isOutsideTouchable = true
                activity.popupWindow = popup
                popup.showAsDropDown(view, 0, 0, Gravity.END)
            }
        }
    }
}

package unnamed

import androidx.lifecycle.Observer
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** Tells of a failed load of the subscribed channels (kind 10) on the settings home. */
class LoadErrorObserver(private val kind: Int, private val activity: PictorialSettingActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind == 10 && value) {
            ToastUtil.createToast(activity.getString(R.string.hn_pictorial_network_error), null).show()
        }
    }
}

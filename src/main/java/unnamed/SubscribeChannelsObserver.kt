package unnamed

import androidx.lifecycle.Observer
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/**
 * The subscribed channels (kind 8) fill the settings home's one-line channel list, laid out once
 * the list has its width.
 */
class SubscribeChannelsObserver(private val kind: Int, private val activity: PictorialSettingActivity) :
    Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        when (kind) {
            8 -> activity.binding.pictorialList.post(LayoutRefreshTask(activity, value, false))
        }
    }
}

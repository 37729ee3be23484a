package unnamed

import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** Lays out the settings home's channel list (kind 9) with the channels known so far. */
class ChannelListLayoutTask(private val kind: Int, private val activity: PictorialSettingActivity) : Runnable {
    override fun run() {
        when (kind) {
            9 -> LayoutRefreshTask(activity, activity.configViewModel.subscribeChannels.value ?: ArrayList<String>(), false).run()
        }
    }
}

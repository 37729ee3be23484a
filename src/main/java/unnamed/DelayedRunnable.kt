package unnamed

import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity

/**
 * Runs once a screen has been laid out: kind 0 fills the carousel settings' channel row with the
 * channels known so far.
 */
class DelayedRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CarouselSettingActivity
                activity.adapter.listDiffer.submitList(activity.viewModel.subscribeChannels.value ?: ArrayList<String>())
            }
            // A pending game download reconnected: its channel and state looked up anew.
            17 -> (target as DownloadInfo).asyncGetDownloadChannel(0L)
        }
    }
}

package unnamed

import androidx.lifecycle.Observer
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity

/** The subscribed channels (kind 2) fill the carousel settings' channel row. */
class CallbackFunction(private val kind: Int, private val activity: CarouselSettingActivity) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        when (kind) {
            2 -> activity.adapter.listDiffer.submitList(value)
        }
    }
}

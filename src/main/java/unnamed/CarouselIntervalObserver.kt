package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** Shows the carousel's interval (kind 10) at the right of the settings home's carousel entry. */
class CarouselIntervalObserver(private val kind: Int, private val activity: PictorialSettingActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        when (kind) {
            10 -> activity.binding.carouselSettingsItem.findViewById<TextView>(R.id.hwlistpattern_text_right)?.text =
                value.toString()
        }
    }
}

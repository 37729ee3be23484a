package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity

/** Shows the favourites' count (kind 10, collectionInfoNumJob) at the right of the settings home's favourites entry. */
class CarouselIntervalObserver(private val kind: Int, private val activity: PictorialSettingActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        when (kind) {
            10 -> activity.collectionTextRight.text = value.toString()
        }
    }
}

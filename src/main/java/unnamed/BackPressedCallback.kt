package unnamed

import androidx.activity.OnBackPressedCallback
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity

/** The topic history's back press (the screen names it): the screen closes. */
class BackPressedCallback(private val activity: TopicHistoryIssuesActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}

package unnamed

import android.app.Activity
import android.content.Intent
import com.dorbebex.pictorial.settings.ui.PersonalServiceActivity

/** The personalised-services words of a text, tapped: the personal service screen opens. */
class PersonalizeServiceSpanClick(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        ActivityLauncher2.safeStartActivity(activity, Intent(activity, PersonalServiceActivity::class.java), null)
    }
}

package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Click action of the settings home's help item (kind 7): opens the help centre on the target
 * activity. Sign-in and the SDK's start read the account and an asset, so the launch runs on the IO
 * dispatcher and holds the activity only weakly.
 */
class HelpItemClickAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> {
                val activity = WeakReference(target as Activity)
                CoroutineScope(Dispatchers.IO).launch { LaunchSdkCoroutine(activity).run() }
            }
        }
    }
}

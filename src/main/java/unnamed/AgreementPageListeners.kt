package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewStub

/** The network-error page of a web screen: a tap on it loads the screen again. */
class InflateListener(private val activity: Activity, private val kind: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        inflated?.setOnClickListener { activity.recreate() }
    }
}

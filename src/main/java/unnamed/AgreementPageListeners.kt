package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewStub
import androidx.activity.ComponentActivity

/** The toolbar's back arrow: goes back as the back key does. */
class BackNavigationListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

/** The network-error page of a web screen: a tap on it loads the screen again. */
class InflateListener(private val activity: Activity, private val kind: Int) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        inflated?.setOnClickListener { activity.recreate() }
    }
}

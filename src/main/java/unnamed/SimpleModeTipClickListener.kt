package unnamed

import android.view.View
import com.hihonor.magazine.R

/** The settings home's simple-mode tip: tells again that the settings are not available. */
class SimpleModeTipClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ToastUtil.createToast(view.context.getString(R.string.hn_pictorial_not_available_in_simple_mode), null).show()
    }
}

package unnamed

import android.app.Activity
import android.widget.CompoundButton

/**
 * Switch listener that does what its id says for its activity: 1 is the welcome screen's enable
 * switch, which turns the magazine on (the agreement is stored, the magazine's init runs) and
 * closes the screen.
 */
class CheckedChangeAction(private val activity: Activity, private val id: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (id) {
            1 -> if (isChecked) {
                PictorialSettings.setPictorialAgreement(8, true, true)
                Analytics.getInstance().setAgreementState("1")
                ToastUtils2.initAction?.invoke(activity.applicationContext)
                activity.finish()
            }
        }
    }
}

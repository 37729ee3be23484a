package unnamed

import android.app.Activity
import android.widget.CompoundButton

/**
 * The personalised-ad screen's two radios: the checked one is stored as the ad mode. [beforeSetup]
 * is true while device setup is not finished, and [afterPrivacy] tells the log which it was.
 */
open class PersonalAdCheckedListener(
    private val activity: Activity,
    private val beforeSetup: Boolean,
    private val afterPrivacy: String,
    private val personalized: Boolean = true
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            Logger2.d("PersonalAdManageActivity_TAG", "personalized: $personalized, beforeSetup: $beforeSetup, $afterPrivacy")
            PictorialSettings.setPersonalizedAd(personalized)
        }
    }
}

class RandomAdCheckedListener(activity: Activity, beforeSetup: Boolean, afterPrivacy: String) :
    PersonalAdCheckedListener(activity, beforeSetup, afterPrivacy, false)

package unnamed

import android.app.Dialog
import com.hihonor.adsdk.base.api.BaseAd

/**
 * The ad whose dialog was left by a back press, to be settled when a viewer comes back into view:
 * the ad, its dialog, its slot and whether it still waits.
 */
object AdBackState {
    @Volatile
    var pending = false
    var ad: BaseAd? = null
    var dialog: Dialog? = null
    var slotId: Int? = null
}

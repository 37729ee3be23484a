package unnamed

import android.content.DialogInterface
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import kotlin.jvm.internal.Ref

/**
 * A carousel order picked in the carousel settings' order dialog: stored, kept as the dialog's
 * checked item, and told to the screen's view model (which refreshes the pictures), and shown on the order row.
 */
class OrderChoiceListener(private val checkedItem: Ref.IntRef, private val host: CarouselSettingActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        checkedItem.element = which
        PictorialSettings.setLockscreenOrder(PictorialSettings.LockscreenOrder.values().first { it.value == which })
        host.binding.tvOrder.text = host.orderLabels[which]
        host.viewModel.updateCarouselSetting(which)
        host.viewModel.notifyCarouselSettingChanged()
        dialog.dismiss()
    }
}

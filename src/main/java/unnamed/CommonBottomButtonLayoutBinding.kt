package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.hihonor.uikit.hwbutton.widget.HwButton

/** View binding of common_bottom_button_layout: the row of a cancel and a save button. */
class CommonBottomButtonLayoutBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btCancel: HwButton,
    @JvmField val btSave: HwButton,
    @JvmField val type: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

package unnamed

import android.view.View

/**
 * The click listener that R8 merged for the magazine-lock settings: [kind] picks the handler run
 * against [target]. Kind 0 is the carousel settings' frequency row (CarouselSettingActivity): the
 * first commit holds no handler for it (nor this class), and no file tells what the row opens, so no
 * kind is handled here.
 */
class MagazineLockClickListener(val kind: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil.d("MagazineLockClickListener", "click kind $kind")
    }
}

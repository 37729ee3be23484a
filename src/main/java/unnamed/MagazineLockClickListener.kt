package unnamed

import android.view.View

/**
 * The click listener that R8 merged for the magazine-lock settings: [kind] picks the handler run
 * against [target]. Kind 0 is the carousel settings' frequency row (CarouselSettingActivity); its
 * handler comes in with that screen, which is not built yet, so no kind is handled here so far.
 */
class MagazineLockClickListener(val kind: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil.d("MagazineLockClickListener", "click kind $kind")
    }
}

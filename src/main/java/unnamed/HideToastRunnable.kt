package unnamed

import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity

/**
 * Kind 4: the magazine tab list's "system busy" toast is taken off the screen.
 */
class HideToastRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as MagazineTabListActivity).busyToast.cancel()
        }
    }
}

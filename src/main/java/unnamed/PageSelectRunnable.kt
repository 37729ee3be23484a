package unnamed

import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity

/**
 * Kind 6: the magazine tab list's pager shows its selected tab again.
 */
class PageSelectRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val activity = target as MagazineTabListActivity
                activity.binding.viewPager.currentItem = activity.selectedIndex
            }
        }
    }
}

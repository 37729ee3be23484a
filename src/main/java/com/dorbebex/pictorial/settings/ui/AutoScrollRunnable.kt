/*
 * Advances a carousel one item per run and reposts itself on the activity's handler every two
 * seconds. It shares the position counter and the activity's autoScrollEnabled flag,
 * scrollRunnable and handler. The chain ends when the flag is cleared or the adapter has one item
 * or fewer.
 */
package com.dorbebex.pictorial.settings.ui

import com.dorbebex.pictorial.settings.ui.view.CarouselRecyclerView
import java.util.concurrent.atomic.AtomicReference
import unnamed.LogUtil

class AutoScrollRunnable(
    private val activity: CarouselGuideActivity,
    private val currentPos: AtomicReference<Int?>,
    private val smoothScroller: CarouselGuideActivity.CarouselSmoothScroller,
    private val recyclerViewGallery: CarouselRecyclerView
) : Runnable {
    override fun run() {
        if (!activity.autoScrollEnabled) {
            activity.scrollRunnable?.let { activity.handler.removeCallbacks(it) }
            return
        }

        // A null counter counts as 0, so the first run targets item 1.
        currentPos.set((currentPos.get() ?: 0) + 1)
        val itemCount = activity.adapter.itemCount
        if (itemCount <= 1) {
            LogUtil.d(activity.TAG, "Item count is zero, stopping auto scroll.")
            activity.autoScrollEnabled = false
            activity.scrollRunnable?.let { activity.handler.removeCallbacks(it) }
            return
        }
        activity.scrollRunnable?.let { activity.handler.removeCallbacks(it) }
        // Wrap the ever-growing position into the valid item range
        val infiniteCalculatedPos = ((currentPos.get() ?: 0) % itemCount + itemCount) % itemCount

        // Example: counter 7 with 5 items gives (7 % 5 + 5) % 5 = 2.
        smoothScroller.targetPosition = infiniteCalculatedPos
        (recyclerViewGallery.layoutManager as CarouselLayoutManager).startSmoothScroll(smoothScroller)
        activity.handler.postDelayed(this, 2000)
    }
}

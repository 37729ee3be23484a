package com.dorbebex.pictorial.main.ui.activity

import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView
import unnamed.RefreshDirection
import unnamed.ScrollState

/**
 * Hides the load-more indicator and resets the pager's RIGHT direction to IDLE.
 */
class LoadingMoreHideAction(private val view: PictorialLoadingMoreView,
                            private val activity: PictorialDetailActivity) : () -> Unit {

    override fun invoke() {
        // 8 is View.GONE.
        view.setVisibility(8)
        view.hide()
        (activity.viewPagerHelper as PictorialDetailViewPagerHelper).setStateForDirection(RefreshDirection.RIGHT, ScrollState.IDLE)
    }
}

/*
 * Hides the loading-more view by setting it to GONE and calling its hide(), then sets the pager
 * helper's RIGHT direction to IDLE. As a () -> Unit it can be passed wherever a no-argument
 * callback is taken, and it casts the activity's viewPagerHelper to
 * PictorialDetailViewPagerHelper.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.view.View
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView
import unnamed.RefreshDirection
import unnamed.ScrollState

class LoadingMoreHideAction(private val view: PictorialLoadingMoreView,
                            private val activity: PictorialDetailActivity) : () -> Unit {

    override fun invoke() {
        view.setVisibility(View.GONE)
        view.hide()
        (activity.viewPagerHelper as PictorialDetailViewPagerHelper).setStateForDirection(RefreshDirection.RIGHT, ScrollState.IDLE)
    }
}

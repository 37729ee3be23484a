/*
 * When invoked, hides the right loading-more view and resets the pager helper's RIGHT-direction
 * scroll state to IDLE.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.view.View
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView
import unnamed.RefreshDirection
import unnamed.ScrollState

class LoadingMoreRightHandler(
    private val loadingMoreRight: PictorialLoadingMoreView,
    private val activity: PictorialActivity
) : () -> Unit {

    /**
     * The cast below throws ClassCastException if the activity's viewPagerHelper is not a
     * PictorialViewPagerHelper.
     */
    override operator fun invoke() {
        loadingMoreRight.setVisibility(View.GONE)
        loadingMoreRight.hide()
        (activity.viewPagerHelper as PictorialViewPagerHelper)
            .setStateForDirection(RefreshDirection.RIGHT, ScrollState.IDLE)
    }
}

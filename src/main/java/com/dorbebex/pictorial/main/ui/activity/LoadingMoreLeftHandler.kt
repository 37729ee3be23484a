/*
 * When invoked, hides the left loading-more view and resets the pager helper's LEFT-direction
 * scroll state to IDLE.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.view.View
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialLoadingMoreView
import unnamed.RefreshDirection
import unnamed.ScrollState

class LoadingMoreLeftHandler(
    private val loadingMoreLeft: PictorialLoadingMoreView,
    private val activity: PictorialActivity
) : () -> Unit {

    /**
     * The cast below throws ClassCastException if the activity's viewPagerHelper is not a
     * PictorialViewPagerHelper.
     */
    override operator fun invoke() {
        loadingMoreLeft.setVisibility(View.GONE)
        loadingMoreLeft.hide()
        (activity.viewPagerHelper as PictorialViewPagerHelper)
            .setStateForDirection(RefreshDirection.LEFT, ScrollState.IDLE)
    }
}

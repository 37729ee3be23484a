package com.dorbebex.pictorial.main.ui.activity

import android.transition.Transition

/**
 * The detail page's enter transition: the pager's adapter and listeners are built
 * ([initViews]) only when it has ended, so the pager doesn't lay out during the animation.
 */
class EnterTransitionListener(
    private val activity: PictorialDetailActivity,
    private val initViews: () -> Unit
) : PictorialDetailActivity.TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        initViews()
    }
}

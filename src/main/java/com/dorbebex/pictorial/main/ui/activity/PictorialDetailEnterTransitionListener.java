/*
 * Runs one-time work when a PictorialDetailActivity's window enter transition ends: first the base
 * handler, then the supplied callback, then marking the view model's animated image as loaded, and
 * finally detaching itself.
 */
package com.dorbebex.pictorial.main.ui.activity;

import android.transition.Transition;

import kotlin.jvm.functions.Function0;
import unnamed.PictorialDetailViewModel2;

public final class PictorialDetailEnterTransitionListener extends PictorialDetailActivity.TransitionListenerAdapter {
    public final PictorialDetailActivity activity;
    public final Function0 callback;

    public PictorialDetailEnterTransitionListener(PictorialDetailActivity activity, Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        this.callback.invoke();
        PictorialDetailActivity detailActivity = activity;
        PictorialDetailViewModel2 viewModel = (PictorialDetailViewModel2) detailActivity.getViewModel();
        Boolean loaded = Boolean.TRUE;
        // Sets the animated image's loaded state to TRUE unconditionally.
        viewModel.getMutableAniImgLoaded().setValue(loaded);
        // Detaching from the enter transition keeps later runs of the same transition from
        // repeating the callback.
        detailActivity.getWindow().getEnterTransition().removeListener(this);
    }
}

/*
 * Reacts to swipe gestures on the detail pager by logging the helper's position and, when the
 * helper holds at most one item, asking it to check whether more can be loaded; swiping back only
 * logs.
 */
package com.dorbebex.pictorial.main.ui.view;

import unnamed.Logger2;

public final class PictorialDetailSwipeListener implements CarouselViewPager.SwipeCallback {
    public final PictorialDetailViewPagerHelper presenter;

    public PictorialDetailSwipeListener(PictorialDetailViewPagerHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext() {
        // onNext logs the current position and the load-more flag, and reaches checkLoadMore only
        // when getItemCount() is 0 or 1, so swiping forward through a longer list never triggers
        // that check from here.
        PictorialDetailViewPagerHelper pictorialDetailViewPagerHelper = this.presenter;
        Logger2.d("PictorialDetailViewPagerHelper", "onSwipeLeft() -> curPosition:" + pictorialDetailViewPagerHelper.getCurrentPosition() + " , " + pictorialDetailViewPagerHelper.getCanLoadMore());
        if (pictorialDetailViewPagerHelper.getItemCount() <= 1) {
            PictorialDetailViewPagerHelper.checkLoadMore(pictorialDetailViewPagerHelper);
        }
    }

    @Override
    public final void onPrevious() {
        PictorialDetailViewPagerHelper pictorialDetailViewPagerHelper = this.presenter;
        Logger2.d("PictorialDetailViewPagerHelper", "onSwipeRight() -> curPosition:" + pictorialDetailViewPagerHelper.getCurrentPosition());
    }
}

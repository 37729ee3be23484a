/*
 * Turns a swipe into a direction callback on the helper, and only when it holds at most one item.
 * A swipe to the next page invokes directionCallback with RIGHT, and a swipe to the previous page
 * with LEFT.
 */
package com.dorbebex.pictorial.main.ui.view;

import unnamed.Direction;
import unnamed.ErrorLogger2;

public final class PictorialSwipeListener implements CarouselViewPager.SwipeCallback {
    public final PictorialViewPagerHelper presenter;

    public PictorialSwipeListener(PictorialViewPagerHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNext() {
        // The count is read and logged before the test, so every swipe is logged even when no
        // direction is sent.
        int itemCount = this.presenter.getItemCount();
        ErrorLogger2.logWithValue(itemCount, "onSwipeLeft itemCount: ", "PictorialViewPagerHelper");
        if (itemCount <= 1) {
            this.presenter.directionCallback.invoke(Direction.RIGHT);
        }
    }

    @Override
    public final void onPrevious() {
        int itemCount = this.presenter.getItemCount();
        ErrorLogger2.logWithValue(itemCount, "onSwipeRight itemCount: ", "PictorialViewPagerHelper");
        if (itemCount <= 1) {
            this.presenter.directionCallback.invoke(Direction.LEFT);
        }
    }
}

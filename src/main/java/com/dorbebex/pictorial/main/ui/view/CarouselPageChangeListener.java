package com.dorbebex.pictorial.main.ui.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;

import unnamed.Logger2;

// Page change callback of CarouselViewPager that maps looped adapter positions back to real ones
public final class CarouselPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final CarouselViewPager viewPager;

    public CarouselPageChangeListener(CarouselViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Handle scroll state changed event and loop back the ViewPager to real position properly if looping at boundaries.
     *
     * @param state The new scroll state.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        CarouselViewPager.CarouselAdapter adapter = null;
        // The loop-back waits for the idle state: jumping while the pager still settles would cut
        // the animation short.
        if (this.viewPager.isLooping && state == ViewPager2.SCROLL_STATE_IDLE) {
            ViewPager2 viewPager2 = this.viewPager.viewPager;
            RecyclerView.Adapter adapterTemp = viewPager2 == null? null : viewPager2.getAdapter();
            if(adapterTemp instanceof CarouselViewPager.CarouselAdapter){
                adapter = (CarouselViewPager.CarouselAdapter)adapterTemp;
            }
            ViewPager2 viewPager = this.viewPager.viewPager;
            int lastItem = viewPager == null ? 0 : viewPager.getCurrentItem();
            // Without a carousel adapter the pager is sent to position 0.
            int realPosition = adapter == null? 0 : adapter.toRealPosition(lastItem);
            Logger2.d("CarouselViewPager","onPageScrollStateChanged: " + lastItem + ", last: " + this.viewPager.pendingPosition +
                    ", loop back to real: " + realPosition);
            // Jumps without animation to the same real page, so the user sees no change; isLooping
            // is then cleared so the next idle state does nothing.
            this.viewPager.setCurrentItemInternal(realPosition, false);
            this.viewPager.isLooping = false;
        }

        // Forwarding runs for every state, after any loop-back jump, so registered callbacks see
        // the state change whether or not a correction happened.
        Iterator<?> iterator = this.viewPager.pendingTasks.iterator();
        while (iterator.hasNext()) {
            ((ViewPager2.OnPageChangeCallback) iterator.next()).onPageScrollStateChanged(state);
        }
    }

    /**
     * Handle page selection: marks a loop back when the selection crosses the boundaries and notifies the
     * callbacks when the real position changes.
     *
     * @param position The newly selected adapter position.
     */
    @Override
    public final void onPageSelected(int position) {
        CarouselViewPager.CarouselAdapter adapter = null;
        ViewPager2 viewPager2 = this.viewPager.viewPager;
        RecyclerView.Adapter adapterTemp = viewPager2 == null? null : viewPager2.getAdapter();
        if(adapterTemp instanceof CarouselViewPager.CarouselAdapter){
            adapter = (CarouselViewPager.CarouselAdapter)adapterTemp;
        }
        int dataSize = adapter != null && adapter.getData() != null ? adapter.getData().size() : 0;
        int realPosition = adapter == null ? 0 : adapter.toRealPosition(position);
        Logger2.d("CarouselViewPager","PAGER: dataSize: " + dataSize + ", " + position + ", last: " + this.viewPager.pendingPosition + ", real: "
                + realPosition);

        // With no data there is no real page, so callbacks are not notified and the last positions
        // stay unchanged.
        if (dataSize == 0) {
            return;
        }

        // A step of exactly one adapter position is a normal swipe; any other distance from the
        // previous adapter position counts as a jump.
        boolean skipped = this.viewPager.pendingItemCount != null && Math.abs(position - this.viewPager.pendingItemCount) != 1;

        if ((this.viewPager.pendingPosition != null && this.viewPager.pendingPosition == dataSize - 1 && realPosition == 0) ||
                (skipped && (realPosition == 0 || realPosition == dataSize - 1))) {
            // scroll from last item to first item, or a jump onto a boundary item
            this.viewPager.isLooping = true;

        } else if ((this.viewPager.pendingPosition != null && this.viewPager.pendingPosition == 0 && realPosition == dataSize - 1) ) {
            // scroll from first item to last item
            this.viewPager.isLooping = true;
        }

        // Callbacks receive the real position, and only when it differs from the last one
        // reported, so the looped copies of a page do not fire twice.
        if (this.viewPager.pendingPosition == null || this.viewPager.pendingPosition != realPosition) {
            Iterator<?> iterator = this.viewPager.pendingTasks.iterator();
            while (iterator.hasNext()) {
                ((ViewPager2.OnPageChangeCallback) iterator.next()).onPageSelected(realPosition);
            }
        }

        // Both values are kept for the next call: the real position for boundary crossings and the
        // adapter position for jump detection.
        this.viewPager.pendingPosition = realPosition;
        this.viewPager.pendingItemCount = position;
    }
}

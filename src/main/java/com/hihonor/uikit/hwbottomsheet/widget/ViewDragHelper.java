/*
 * processTouchEvent drives each gesture. A down resets the pointer history and captures the
 * slidable view under the finger, and each move shifts it through dragBy by the vertical distance
 * since the last event. An up, or a lift of the active pointer, measures the fling speed and hands
 * it to settleToNearest, which starts the Scroller toward a resting offset. These steps share the
 * per-pointer arrays indexed by pointer id, the velocity tracker and capturedView; returning to
 * state 0 clears the capture and lets onSettled map the sheet's offset to a SheetState.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.Arrays;

/**
 * The bottom sheet's drag engine: captures the sheet's slidable view under a touch, moves it
 * vertically between the sheet's expanded and collapsed tops (past those bounds by the damping
 * factor), and on release settles it to the nearest sheet state, or to the next one in the fling's
 * direction. BottomSheet runs the settling in computeScroll and the interception itself; states are
 * 0 idle, 1 dragging, 2 settling.
 */
public class ViewDragHelper {
    /** The system's animator duration scale; settle durations are scaled by it. */
    public static float ANIMATOR_DURATION_SCALE = 1.0F;

    /**
     * Settle durations in milliseconds: 256 ms plus 256 ms per full slidable height moved, capped
     * at 600 ms.
     */
    private static final int BASE_SETTLE_DURATION = 256;
    private static final int MAX_SETTLE_DURATION = 600;

    public final ViewGroup parentView;
    public final Callback callback;
    public final Scroller scroller;
    public int dragState;
    public View capturedView;
    public View shadowCover;
    public int activePointerId = -1;
    public boolean useBlur;
    public int touchSlop;
    /**
     * Multiplier for steps past the bounds; at its default of 0, the view does not move past them
     * at all.
     */
    public float damp;
    public VelocityTracker velocityTracker;
    public float[] initialMotionX;
    public float[] initialMotionY;
    public float[] lastMotionX;
    public float[] lastMotionY;
    /**
     * Starts empty rather than null so that ensureMotionHistory can grow it with Arrays.copyOf
     * without a null check.
     */
    public int[] initialEdgesTouched = new int[0];
    /** The settle's target top recomputed while the heights change; MIN_VALUE when none. */
    public int settleY = Integer.MIN_VALUE;
    public boolean needUpdateHeight;
    /** 1 while settling to the expanded top. */
    public int settleDirection;
    /**
     * Puts the helper back to idle when posted and run; every setDragState call removes any
     * pending post of it first.
     */
    public final Runnable settleIdleRunnable = new Runnable() {
        @Override
        public void run() {
            setDragState(0);
        }
    };
    /**
     * Fling speed limits in pixels per second, scaled to the screen: release caps the velocity at
     * the maximum and treats anything slower than the minimum as no fling.
     */
    private final float maxVelocity;
    private final float minVelocity;

    public ViewDragHelper(Context context, ViewGroup parentView, Callback callback) {
        this.parentView = parentView;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        minVelocity = configuration.getScaledMinimumFlingVelocity();
        // The DecelerateInterpolator makes each settle start fast and slow down as it nears the
        // target top.
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    private BottomSheet sheet() {
        // The parent must be a BottomSheet; anything else throws ClassCastException the first time
        // a sheet field is read.
        return (BottomSheet) parentView;
    }

    public static boolean isPointerValid(int pointerId, float[] motionX, float[] motionY) {
        // Pointer ids index the motion arrays directly, so an id is usable only once both arrays
        // are longer than it.
        return pointerId >= 0 && motionX != null && motionY != null && pointerId < motionX.length
            && pointerId < motionY.length;
    }

    private void ensureMotionHistory(int pointerId) {
        // Grows the five per-pointer arrays together to pointerId + 1 and keeps earlier values: a
        // first pointer with id 2 makes arrays of length 3.
        if (initialMotionX == null || initialMotionX.length <= pointerId) {
            int size = pointerId + 1;
            initialMotionX = initialMotionX == null ? new float[size] : Arrays.copyOf(initialMotionX, size);
            initialMotionY = initialMotionY == null ? new float[size] : Arrays.copyOf(initialMotionY, size);
            lastMotionX = lastMotionX == null ? new float[size] : Arrays.copyOf(lastMotionX, size);
            lastMotionY = lastMotionY == null ? new float[size] : Arrays.copyOf(lastMotionY, size);
            initialEdgesTouched = Arrays.copyOf(initialEdgesTouched, size);
        }
    }

    public void saveInitialMotion(float x, float y, int pointerId) {
        ensureMotionHistory(pointerId);
        initialMotionX[pointerId] = x;
        lastMotionX[pointerId] = x;
        initialMotionY[pointerId] = y;
        lastMotionY[pointerId] = y;
        initialEdgesTouched[pointerId] = 0;
    }

    public void saveLastMotion(MotionEvent event) {
        // Pointers that never got a slot from saveInitialMotion are skipped rather than growing
        // the arrays here.
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            if (isPointerValid(pointerId, lastMotionX, lastMotionY)) {
                lastMotionX[pointerId] = event.getX(i);
                lastMotionY[pointerId] = event.getY(i);
            }
        }
    }

    /** Edge drags: the sheet tracks no edges, so a move past an edge changes nothing. */
    public void updateDragDelta(float dx, float dy, int pointerId) {
    }

    /** Whether a vertical move of dy over child is past the touch slop, so the child may be dragged. */
    public boolean canScrollVertically(View child, float dy) {
        return child != null && Math.abs(dy) > touchSlop;
    }

    public View findTopChildUnder(int x, int y) {
        // Walks the children from last to first so the one drawn on top wins. The vertical test
        // adds translationY, so a translated view is hit where it shows, while the horizontal test
        // uses the layout bounds only.
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            View child = parentView.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                && y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return child;
            }
        }
        return null;
    }

    /** Captures child for a drag when it is the sheet's slidable view. */
    public boolean tryCaptureView(int pointerId, View child) {
        // A repeated capture by the same pointer succeeds without touching the state again.
        if (child == capturedView && activePointerId == pointerId) {
            return true;
        }
        // Only the sheet's mSlidableView can be captured, and capture goes straight to dragging on
        // the down with no slop check; canScrollVertically is the separate slop test.
        if (child == null || child != sheet().mSlidableView) {
            return false;
        }
        activePointerId = pointerId;
        capturedView = child;
        setDragState(1);
        return true;
    }

    public void setDragState(int state) {
        // Removal comes before the equality check, so even a call that keeps the current state
        // cancels a pending idle post.
        parentView.removeCallbacks(settleIdleRunnable);
        if (dragState == state) {
            return;
        }
        dragState = state;
        // Going idle drops the capture and the settle target before onSettled reads the sheet, so
        // the next gesture starts with no captured view.
        if (state == 0) {
            capturedView = null;
            settleY = Integer.MIN_VALUE;
            onSettled();
        }
    }

    /** Once still, the sheet takes the state its position stands for. */
    private void onSettled() {
        BottomSheet sheet = sheet();
        // Only a sheet still marked DRAGGING is given a new state here.
        if (sheet.mSheetState != BottomSheet.SheetState.DRAGGING) {
            return;
        }
        float offset = sheet.mSlideOffset;
        BottomSheet.SheetState state;
        // Reads the stored mSlideOffset. With anchoring on and mAnchorPoint 0.5, an offset of
        // 0.505 lies within 0.01 and becomes ANCHORED, while 0.52 falls through to HIDDEN or
        // COLLAPSED.
        if (offset >= 1.0F) {
            state = BottomSheet.SheetState.EXPANDED;
        } else if (sheet.isAnchorEnabled() && Math.abs(offset - sheet.mAnchorPoint) < 0.01F) {
            state = BottomSheet.SheetState.ANCHORED;
        } else if (sheet.mHasAnimatedHide || !sheet.mEnableMinibar) {
            state = BottomSheet.SheetState.HIDDEN;
        } else {
            state = BottomSheet.SheetState.COLLAPSED;
        }
        sheet.updateSheetState(state);
    }

    public void cancel() {
        activePointerId = -1;
        // The arrays keep their length and are zeroed, so pointer slots stay valid for the next
        // gesture; testing initialMotionX alone works because ensureMotionHistory creates all of
        // them together.
        if (initialMotionX != null) {
            Arrays.fill(initialMotionX, 0);
            Arrays.fill(initialMotionY, 0);
            Arrays.fill(lastMotionX, 0);
            Arrays.fill(lastMotionY, 0);
            Arrays.fill(initialEdgesTouched, 0);
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Stops a settle where the view stands. */
    public void abort() {
        cancel();
        // Only a running settle needs the scroller stopped; reporting the view's current top lets
        // the callback match where it actually stopped.
        if (dragState == 2) {
            scroller.abortAnimation();
            if (capturedView != null) {
                callback.onViewPositionChanged(capturedView.getTop());
            }
        }
        // Always ends idle, which clears the capture and lets onSettled assign a sheet state.
        setDragState(0);
    }

    public void onPointerUp(int pointerId) {
        // Lifting a finger other than the dragging one changes nothing; lifting the dragging one
        // settles the sheet even while other fingers stay down.
        if (pointerId == activePointerId && dragState == 1) {
            release();
        }
    }

    /**
     * Settles the captured view at (left, top); settle type 2 (hiding) takes the longest duration.
     * Returns false when it is there already.
     */
    public boolean settleCapturedViewAt(int left, int top, int velocity, int settleType) {
        if (capturedView == null) {
            return false;
        }
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = left - startLeft;
        int dy = top - startTop;
        // Already at the target: the scroller is stopped and the helper goes idle at once, so no
        // empty settle runs.
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(0);
            return false;
        }
        // A start top of 800 and a target of 200 give 1; the reverse gives 0.
        settleDirection = top < startTop ? 1 : 0;
        // Clamped to 1 so that a zero slidable height cannot divide by zero.
        int range = Math.max(1, sheet().mSlidableHeight);
        // Integer math that multiplies first: with a range of 600, a 300 px move takes 256 + 256 *
        // 300 / 600 = 384 ms, and a 1200 px move gives 768, capped to 600.
        int duration = settleType == 2 ? MAX_SETTLE_DURATION
            : Math.min(MAX_SETTLE_DURATION, BASE_SETTLE_DURATION + BASE_SETTLE_DURATION * Math.abs(dy) / range);
        // A duration scale of 0.5 halves the settle, e.g. 384 ms becomes 192 ms.
        scroller.startScroll(startLeft, startTop, dx, dy, (int) (duration * ANIMATOR_DURATION_SCALE));
        setDragState(2);
        return true;
    }

    public void processTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new gesture first clears the previous one's pointer history and tracker, and only then
        // is the down itself recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event feeds the tracker, so release can read the speed of the last moves.
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int pointerId = event.getPointerId(0);
                saveInitialMotion(event.getX(), event.getY(), pointerId);
                View child = findTopChildUnder((int) event.getX(), (int) event.getY());
                // The capture result goes unchecked: a down outside the slidable view leaves the
                // state as it was, and later moves then do nothing because they need state 1.
                tryCaptureView(pointerId, child);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // A move counts only while dragging, and only while the active pointer is still in
                // the event and has a history slot.
                if (dragState != 1 || index < 0 || !isPointerValid(activePointerId, lastMotionY, lastMotionX)) {
                    break;
                }
                // The step is the change since the previous move, truncated to whole pixels; the
                // last position is then refreshed for every pointer in the event.
                int dy = (int) (event.getY(index) - lastMotionY[activePointerId]);
                dragBy(dy);
                saveLastMotion(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_UP:
                // release must run before cancel, because it reads the velocity tracker and the
                // active pointer id that cancel clears.
                if (dragState == 1) {
                    release();
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragState == 1) {
                    // A cancelled gesture settles by position alone, with a velocity of 0.
                    settleToNearest(0.0F);
                }
                cancel();
                break;
            default:
                break;
        }
    }

    /** Moves the captured view by dy; beyond the expanded or collapsed top it moves by dy times damp. */
    private void dragBy(int dy) {
        if (capturedView == null || dy == 0) {
            return;
        }
        BottomSheet sheet = sheet();
        int top = capturedView.getTop();
        int newTop = top + dy;
        // getOffsetY(1) is the expanded top and getOffsetY(0) the collapsed top; topBound is the
        // smaller y, which is why a new top below it counts as past the bound.
        int topBound = sheet.getOffsetY(1.0F);
        int bottomBound = sheet.getOffsetY(0.0F);
        if (newTop < topBound || newTop > bottomBound) {
            // The whole step is damped once the new top would cross a bound: with damp 0.3, a 10
            // px step past the expanded top moves 3 px.
            newTop = top + (int) (dy * damp);
        }
        int moved = newTop - top;
        // A small step can damp down to 0 px; then nothing moves and the callback is not told.
        if (moved == 0) {
            return;
        }
        capturedView.offsetTopAndBottom(moved);
        if (shadowCover != null) {
            shadowCover.offsetTopAndBottom(moved);
        }
        callback.onViewPositionChanged(newTop);
    }

    private void release() {
        float velocity = 0.0F;
        if (velocityTracker != null) {
            // Velocity in pixels per second (units of 1000 ms), capped at maxVelocity in either
            // direction.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            velocity = velocityTracker.getYVelocity(activePointerId);
        }
        settleToNearest(Math.abs(velocity) < minVelocity ? 0.0F : velocity);
    }

    /**
     * Settles at the sheet's nearest resting offset (collapsed, anchor, expanded); a fling goes to
     * the next one in its direction (upwards: negative velocity).
     */
    private void settleToNearest(float velocity) {
        BottomSheet sheet = sheet();
        if (capturedView == null) {
            setDragState(0);
            return;
        }
        // Turns the view's top into a slide offset so it can be compared with the stops, which are
        // offsets from 0 to 1.
        float offset = sheet.getSlideOffsetForY(capturedView.getTop());
        // The anchor joins the stops only when anchoring is on and the anchor lies strictly
        // between 0 and 1.
        float[] stops = sheet.isAnchorEnabled() && sheet.mAnchorPoint > 0.0F && sheet.mAnchorPoint < 1.0F
            ? new float[] {0.0F, sheet.mAnchorPoint, 1.0F} : new float[] {0.0F, 1.0F};
        float target = stops[0];
        // Example with stops 0, 0.5, 1 and offset 0.3: an upward fling picks the first stop above,
        // 0.5; a downward fling picks the last stop below, 0; no fling picks the closest, 0.5.
        // From offset 1.2 upward no stop is higher, so the last stop, 1, stays.
        if (velocity < 0) {
            target = stops[stops.length - 1];
            for (float stop : stops) {
                if (stop > offset) {
                    target = stop;
                    break;
                }
            }
        } else if (velocity > 0) {
            // If no stop lies below the offset, the target stays at stops[0], which is 0.
            for (float stop : stops) {
                if (stop < offset) {
                    target = stop;
                }
            }
        } else {
            for (float stop : stops) {
                // Only a strictly closer stop replaces the target, so on a tie the lower stop,
                // which comes first, wins.
                if (Math.abs(stop - offset) < Math.abs(target - offset)) {
                    target = stop;
                }
            }
        }
        // Settling to the bottom with the minibar disabled hides the sheet instead and returns
        // without starting a settle or changing dragState here.
        if (Float.compare(target, 0.0F) == 0 && !sheet.mEnableMinibar) {
            sheet.hideSheet();
            return;
        }
        // A false result means the view already stands at the target; this idle call is then a
        // no-op, because settleCapturedViewAt has already gone idle.
        if (!settleCapturedViewAt(capturedView.getLeft(), sheet.getOffsetY(target), (int) velocity, 0)) {
            setDragState(0);
        }
        // Requests a frame so that the parent's computeScroll runs and starts stepping the
        // scroller.
        parentView.postInvalidateOnAnimation();
    }

    /** Told of the captured view's moves. */
    public abstract static class Callback {
        /**
         * Receives the captured view's top after each drag step and when a settle is aborted; the
         * default ignores it.
         */
        public void onViewPositionChanged(int top) {
        }
    }
}

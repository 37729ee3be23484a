/*
 * Builds the content view of a snackbar: a message, up to two action buttons and two close icons,
 * drawn inside a rounded, shadowed ShadowLayout. onMeasure runs several measure passes, choosing
 * between a single-row layout and a stacked vertical one from the message's line count, its
 * ellipsis and the width the actions take; each helper reports whether it changed anything, and
 * those results gather in needsRelayout to decide on another pass. dispatchTouchEvent tracks every
 * gesture, pausing the SnackBarManager timeout while the bar is pressed and sliding the bar out on
 * a horizontal swipe. The close icons, the swipe and the timeout pause all act only after
 * setCallback has supplied a callback. The nested ActionContainer caps the widths of the two
 * stacked buttons so they share the row.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ShadowLayout;

/**
 * The constructor fixes the corner radius and shadow. onMeasure may call super.onMeasure up to
 * four times per measure, re-reading children after each pass.
 */
public final class HnSnackBarContentLayout extends ShadowLayout {
    /**
     * Stays null until setCallback is called; every use checks for null and then casts it to
     * SnackBarCallback.
     */
    public Callback2 callback;
    /**
     * Close icon next to the actions; setShowCloseIcon makes it the visible one.
     */
    public final View closeActionsView;
    /**
     * Close icon next to the message; shown when there are no actions or when the layout turns
     * vertical.
     */
    public final View closeMessageView;
    public final int closeIconTopMargin;
    public final ActionContainer actionContainer;
    /**
     * Measured width of the action container, taken from the second measure pass in onMeasure.
     */
    public int actionsWidth;
    public final int basicMargin;
    /**
     * Width left for content once the horizontal margin is taken off both sides.
     */
    public int contentWidth;
    /**
     * X of the last ACTION_DOWN, truncated to int; the swipe distance on release is measured from
     * it.
     */
    public int downX;
    public final HwButton firstActionView;
    public final float fontScale;
    /**
     * Message line count, read after a measure pass and read again after relayout.
     */
    public int lineCount;
    /**
     * Collects the change results of the layout helpers during one onMeasure; true means another
     * super.onMeasure pass is needed.
     */
    public boolean needsRelayout;
    public final int minFlingVelocity;
    public final int multiActionMargin;
    public final HwTextView messageView;
    public boolean showCloseIcon = false;
    public final HwButton secondActionView;
    /**
     * True when the actions go below the message, with viewContainer switched to vertical.
     */
    public boolean stacked;
    public final int touchSlop;
    public final LinearLayout viewContainer;
    public final int verticalLargeMargin;
    public final int verticalMiddleMargin;
    /**
     * Obtained lazily on the first event and recycled on up or cancel, so each gesture gets a
     * fresh tracker.
     */
    public VelocityTracker velocityTracker;

    /**
     * Declares no methods; the code treats any callback as a SnackBarCallback and reads its
     * snackBarView.
     */
    public interface Callback2 {
    }

    public HnSnackBarContentLayout(Context context) {
        super(context);
        // One listener serves both close icons and dismisses the owning SnackBarView through the
        // callback.
        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Callback2 callback = HnSnackBarContentLayout.this.callback;
                if (callback != null) {
                    // The cast assumes the callback passed to setCallback is a SnackBarCallback.
                    SnackBarView view = ((SnackBarCallback) callback).snackBarView;
                    view.dismiss(5);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // The include layout must be inflated first, because every findViewById below looks up an
        // id from it.
        View.inflate(context, R.layout.hn_layout_snackbar_include, this);
        this.closeMessageView = findViewById(R.id.btn_close_behind_message);
        this.closeActionsView = findViewById(R.id.btn_close_behind_actions);
        this.messageView = (HwTextView) findViewById(R.id.snackbar_text);
        this.firstActionView = (HwButton) findViewById(R.id.snackbar_action_first);
        this.secondActionView = (HwButton) findViewById(R.id.snackbar_action_second);
        this.actionContainer = (ActionContainer) findViewById(R.id.action_container);
        this.viewContainer = (LinearLayout) findViewById(R.id.view_container);
        // Read once at construction; updateMessageLayout uses the fixed one-line height only when
        // this equals exactly 1.0.
        this.fontScale = context.getResources().getConfiguration().fontScale;
        context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_large);
        this.basicMargin = context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_basic_margin);
        context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_double_button_margin);
        this.closeIconTopMargin = viewContainer.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_close_icon_vertical_margin_top);
        this.multiActionMargin = context.getResources().getDimensionPixelSize(R.dimen.hnsnackbar_multi_action_margin);
        this.verticalLargeMargin = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_large);
        this.verticalMiddleMargin = context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_vertical_middle);
        // Touch slop and minimum fling velocity are scaled for the device and used by the swipe
        // check in dispatchTouchEvent.
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        this.touchSlop = viewConfig.getScaledTouchSlop();
        viewConfig.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        // Corner radius and shadow settings are handed to ShadowLayout, which draws the rounded,
        // shadowed background.
        setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_large));
        setShadowBaseType(1);
        setShadowLevel(2);
        this.closeMessageView.setOnClickListener(closeClickListener);
        this.closeActionsView.setOnClickListener(closeClickListener);
    }

    public HwButton getFirstActionView() {
        return this.firstActionView;
    }

    public HwButton getSecondActionView() {
        return this.secondActionView;
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    /**
     * Consuming every event keeps this view receiving the rest of the gesture after ACTION_DOWN,
     * even where no child takes the touch.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Overriding dispatch rather than onTouchEvent lets the tracker see events that go on to child
     * buttons too.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // Computed before the switch, so on ACTION_DOWN it still uses the previous downX; only the
        // up and cancel branch uses it.
        float mx = ev.getX() - this.downX;
        switch (ev.getAction()) {
            // ACTION_DOWN.
            case 0:
                this.downX = (int) ev.getX();
                Callback2 callback = this.callback;
                if (callback != null) {
                    SnackBarCallback snackBarCallback = (SnackBarCallback) callback;
                    SnackBarManager manager = SnackBarManager.getInstance();
                    SnackBarManager.CallbackToken callbackToken = snackBarCallback.snackBarView.callbackToken;
                    Object lockLocked = manager.lock;
                    // Pause the auto-dismiss timeout while the bar is touched
                    synchronized (lockLocked) {
                        // Acts only when this bar's token is the manager's current record; the
                        // paused flag stops a second down from removing callbacks again.
                        if (manager.isCurrentLocked(callbackToken)) {
                            SnackBarManager.Record record = manager.current;
                            if (!record.paused) {
                                record.paused = true;
                                // Removing the messages tied to the record token cancels the
                                // pending auto-dismiss.
                                manager.handler.removeCallbacksAndMessages(record);
                            }
                        }
                    }
                }
                break;
            // ACTION_UP and ACTION_CANCEL are handled the same way, so a cancelled gesture can
            // still end as a swipe.
            case 1:
            case 3:
                // The finger must travel further than touchSlop; for example, with a slop of 24, a
                // down at 100 and an up at 160 give mx 60, which passes.
                if (Math.abs(mx) > this.touchSlop) {
                    // Units of 1000 make the velocity pixels per second, the same unit as
                    // minFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    boolean mIsXSwipeRight = xVelocity > 0.0f;
                    // A rightward dismiss needs positive travel and a positive velocity above
                    // minFlingVelocity; a leftward one needs only negative travel and a negative
                    // velocity, with no minimum speed.
                    if ((Math.abs(xVelocity) > this.minFlingVelocity && mx > 0.0f && mIsXSwipeRight) || (mx < 0.0f && xVelocity < 0.0f)) {
                        Callback2 callback2 = this.callback;
                        if (callback2 != null) {
                            SnackBarCallback snackBarCallback2 = (SnackBarCallback) callback2;
                            SnackBarView snackBarView2 = snackBarCallback2.snackBarView;
                            View viewmParent = snackBarView2.contentView;
                            // Slide the content out in the swipe direction, then dismiss
                            viewmParent.animate().translationX(mIsXSwipeRight ? viewmParent.getWidth() : -viewmParent.getWidth())
                                    .setDuration(250L).setListener(new SwipeDismissListener(snackBarView2)).start();
                        }
                    }
                }
                // Released on every up or cancel, whether or not a swipe happened.
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                Callback2 callback3 = this.callback;
                if (callback3 != null) {
                    SnackBarCallback snackBarCallback3 = (SnackBarCallback) callback3;
                    SnackBarManager manager = SnackBarManager.getInstance();
                    SnackBarManager.CallbackToken callbackToken = snackBarCallback3.snackBarView.callbackToken;
                    Object lockLocked = manager.lock;
                    // Resume the auto-dismiss timeout once the touch ends
                    synchronized (lockLocked) {
                        // Restarts the timeout only if this bar is still current and was paused by
                        // an earlier down.
                        if (manager.isCurrentLocked(callbackToken)) {
                            SnackBarManager.Record record = manager.current;
                            if (record.paused) {
                                record.paused = false;
                                manager.scheduleTimeout(record);
                            }
                        }
                    }
                }
                break;
        }
        // Children still get every event, so the buttons and close icons keep working during
        // tracking.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns whether it changed anything, so callers can OR the result into needsRelayout.
     */
    public static boolean setVisibilityIfChanged(int visibility, View view) {
        boolean z;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Keeps the existing horizontal padding, in relative start/end form when the view uses
     * relative padding.
     */
    public static void setVerticalPadding(int top, int bottom, View view) {
        if (view.isPaddingRelative()) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        }
    }

    /**
     * Changes the margin fields in place without calling setLayoutParams and returns false for
     * params without margins; onMeasure uses the result to decide on a re-measure.
     */
    public static boolean setMarginsIfChanged(View view, int start, int end, int topMargin, int bottomMargin) {
        boolean changed = false;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            if (lp.getMarginStart() != start) {
                changed = true;
                lp.setMarginStart(start);
            }
            if (lp.getMarginEnd() != end) {
                changed = true;
                lp.setMarginEnd(end);
            }
            if (lp.topMargin != topMargin) {
                changed = true;
                lp.topMargin = topMargin;
            }
            if (lp.bottomMargin != bottomMargin) {
                changed = true;
                lp.bottomMargin = bottomMargin;
            }
        }
        return changed;
    }

    /**
     * Returns true only when the cap actually changed, which tells ActionContainer to measure
     * again.
     */
    public static boolean setMaxWidthIfChanged(TextView view, int width) {
        if (view.getMaxWidth() != width) {
            view.setMaxWidth(width);
            return true;
        }
        return false;
    }

    /**
     * Checks only the last line's ellipsis count; it returns false when the text has no layout yet
     * or has no lines.
     */
    public static boolean hasEllipsis(TextView messageView) {
        boolean hasEllipsis = false;
        Layout layout = messageView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                hasEllipsis = true;
            }
        }
        return hasEllipsis;
    }

    /**
     * Orientation follows LinearLayout, with 1 meaning vertical. The vertical case also moves the
     * visible close icon from beside the actions to beside the message.
     */
    public final boolean updateButtonLayout(int orientation, int topPadding, int buttonVerticalPadding) {
        boolean changed = false;
        if (orientation == 1 && this.showCloseIcon) {
            boolean changedTemp = setVisibilityIfChanged(0, this.closeMessageView);
            // OR-ing with false leaves changedTemp unchanged.
            if (changedTemp | false) {
                changed = true;
            } else {
                changed = false;
            }
            boolean changedTemp2 = setVisibilityIfChanged(8, this.closeActionsView);
            if (changed | changedTemp2) {
                changed = true;
            }
        }
        if (orientation != this.viewContainer.getOrientation()) {
            this.viewContainer.setOrientation(orientation);
            changed = true;
        }
        // The message padding is reapplied only when the top or bottom differs from the values
        // asked for.
        if (this.messageView.getPaddingTop() != topPadding || this.messageView.getPaddingBottom() != buttonVerticalPadding) {
            setVerticalPadding(topPadding, buttonVerticalPadding, this.messageView);
            changed = true;
        }
        // The message is capped at two lines; changing that cap returns true at once, after the
        // other steps have already run.
        int lines = this.messageView.getMaxLines();
        if (lines != 2) {
            this.messageView.setMaxLines(2);
            return true;
        }
        return changed;
    }

    /**
     * With normal font scale and a single line in a non-stacked layout, the message gets the fixed
     * one-line height with no vertical padding. In every other non-stacked case it wraps its
     * content with equal top and bottom padding. It returns true on both paths even when nothing
     * differed, and false only for a single line when stacked.
     */
    public final boolean updateMessageLayout(boolean singleLine) {
        if (this.fontScale == 1.0f && singleLine) {
            if (this.stacked) {
                return false;
            }
            int heightPixelSize = getResources().getDimensionPixelSize(R.dimen.hnsnackbar_text_one_line_height);
            ViewGroup.LayoutParams layoutParams = this.messageView.getLayoutParams();
            layoutParams.height = heightPixelSize;
            this.messageView.setLayoutParams(layoutParams);
            setVerticalPadding(0, 0, this.messageView);
            this.messageView.setGravity(Gravity.CENTER_VERTICAL);
            return true;
        }
        int allPadding = getResources().getDimensionPixelSize(R.dimen.hnsnackbar_content_margin_horizontal);
        ViewGroup.LayoutParams layoutParams2 = this.messageView.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        layoutParams2.height = -2;
        this.messageView.setLayoutParams(layoutParams2);
        setVerticalPadding(allPadding, allPadding, this.messageView);
        this.messageView.setGravity(Gravity.CENTER_VERTICAL);
        return true;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Turning the icon on shows the one beside the actions; onMeasure and updateButtonLayout may
     * later show the one beside the message instead.
     */
    public void setShowCloseIcon(boolean isShowCloseIcon) {
        this.showCloseIcon = isShowCloseIcon;
        View closeTop = this.closeMessageView;
        View closeBottom = this.closeActionsView;
        if (isShowCloseIcon) {
            closeBottom.setVisibility(View.VISIBLE);
            closeTop.setVisibility(View.GONE);
        } else {
            closeTop.setVisibility(View.GONE);
            closeBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Configuration changes are ignored, so fontScale and the pixel sizes read in the constructor
     * stay as they were.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Once an earlier pass has switched viewContainer to vertical, later measures stop after this
     * first pass and keep the stacked layout.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.viewContainer.getOrientation() == 1) {
            return;
        }
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        Resources resources = getResources();
        // For example, a width of 1000 with a horizontal margin of 24 leaves a contentWidth of
        // 952.
        int maxMessageWidth = (measuredWidth - (resources.getDimensionPixelSize(R.dimen.hnsnackbar_content_margin_horizontal) * 2));
        this.contentWidth = maxMessageWidth;
        this.needsRelayout = false;
        View actionTop = this.firstActionView;
        View actionBottom = this.secondActionView;
        View actionParent = this.actionContainer;
        TextView message = this.messageView;
        // Three cases: exactly one action visible, both visible, or none, each setting the
        // container's visibility and margins.
        if (actionTop.getVisibility() == 0 || actionBottom.getVisibility() == 0) {
            if (actionTop.getVisibility() != 0 || actionBottom.getVisibility() != 0) {
                this.needsRelayout |= setVisibilityIfChanged(0, actionParent);
                this.needsRelayout |= setMarginsIfChanged(getFirstActionView(), 0, 0, 0, 0);
            } else {
                this.needsRelayout |= setVisibilityIfChanged(0, actionParent);
                // The end margin on the first button puts the gap between two side-by-side
                // actions.
                this.needsRelayout |= setMarginsIfChanged(getFirstActionView(), 0, this.multiActionMargin, 0, 0);
            }
        } else {
            this.needsRelayout |= setVisibilityIfChanged(8, actionParent);
            // With no actions, the container is hidden and the message's margins are cleared.
            this.needsRelayout |= setMarginsIfChanged(message, 0, 0, 0, 0);
        }
        // With no visible actions, the icon beside the message becomes the visible close control.
        if (this.showCloseIcon && actionParent.getVisibility() == 8) {
            this.closeMessageView.setVisibility(View.VISIBLE);
        }
        // This second pass measures with the new visibility and margins, giving the actions width
        // and line count used below; it relies on the message having a layout after measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.stacked = false;
        this.actionsWidth = actionParent.getMeasuredWidth();
        this.lineCount = message.getLayout().getLineCount();
        // No actions: keep one horizontal row with large padding above and below the message.
        if (actionTop.getVisibility() != 0 && actionBottom.getVisibility() != 0) {
            if (updateButtonLayout(0, this.verticalLargeMargin, this.verticalLargeMargin)) {
                this.needsRelayout = true;
            }
        } else if (actionTop.getVisibility() == 0 && actionBottom.getVisibility() == 0) {
            // Two actions stack when the message wraps or is cut off and they need more than half
            // the content width; with contentWidth 952, actions 500 wide exceed 476 and stack.
            if (this.lineCount > 1 || hasEllipsis(message)) {
                this.stacked = this.actionsWidth > this.contentWidth / 2;
            }
            if (this.stacked) {
                this.needsRelayout |= setMarginsIfChanged(actionParent, 0, 0, 0, this.basicMargin);
            }
            // A side-by-side message gets an end margin that keeps it clear of the actions; a
            // stacked one gets none.
            boolean changedTemp7 = this.needsRelayout | setMarginsIfChanged(message, 0, this.stacked ? 0 : this.multiActionMargin, 0, 0);
            this.needsRelayout = changedTemp7;
            int orientation = this.stacked ? 1 : 0;
            boolean changed2 = updateButtonLayout(orientation, this.verticalLargeMargin, this.stacked ? this.verticalMiddleMargin : this.verticalLargeMargin);
            this.needsRelayout = changed2 | changedTemp7;
        } else {
            // One action uses a third instead: with contentWidth 952, an action wider than 317
            // stacks once the message wraps or is cut off.
            if (this.lineCount > 1 || hasEllipsis(message)) {
                this.stacked = this.actionsWidth > this.contentWidth / 3;
            }
            if (this.stacked) {
                this.needsRelayout |= setMarginsIfChanged(actionParent, 0, 0, 0, this.basicMargin);
            }
            boolean changedTemp8 = this.needsRelayout;
            // Despite its name, this holds the message's end margin: 0 when stacked,
            // multiActionMargin otherwise.
            int orientation2 = this.stacked ? 0 : this.multiActionMargin;
            this.needsRelayout = changedTemp8 | setMarginsIfChanged(message, 0, orientation2, 0, 0);
            int orientation3 = this.stacked ? 1 : 0;
            boolean changed3 = updateButtonLayout(orientation3, this.verticalLargeMargin, this.stacked ? this.verticalMiddleMargin : this.verticalLargeMargin);
            this.needsRelayout = changed3 | this.needsRelayout;
        }
        // When stacked, the close icon beside the message is pinned to the top start, with the
        // action gap as its start margin and a fixed top margin.
        if (this.stacked && this.showCloseIcon) {
            boolean changedTemp9 = false | this.needsRelayout;
            ViewGroup.LayoutParams lp = this.closeMessageView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lp;
            boolean changed4 = false;
            if (layoutParams1.gravity != (Gravity.TOP | Gravity.START)) {
                changed4 = true;
                layoutParams1.gravity = Gravity.TOP | Gravity.START;
                this.closeMessageView.setLayoutParams(lp);
            }
            boolean changed5 = (changed4 | false) | setMarginsIfChanged(this.closeMessageView, this.multiActionMargin, 0, this.closeIconTopMargin, 0);
            this.needsRelayout = changedTemp9 | changed5;
        }
        // A pass is repeated only if some margin, visibility, orientation or padding changed.
        if (this.needsRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.needsRelayout = false;
        }
        // Read again because the last pass may have rewrapped the message.
        this.lineCount = this.messageView.getLayout().getLineCount();
        // Only single-row layouts change the message height; this call usually returns true, which
        // forces the next pass.
        if (!this.stacked) {
            boolean oldRelayoutFlag = this.needsRelayout;
            boolean singleLine = this.lineCount == 1;
            boolean z = oldRelayoutFlag | updateMessageLayout(singleLine);
            this.needsRelayout = z;
        }
        if (this.needsRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int newLineCount = this.messageView.getLayout().getLineCount();
            // If the fixed one-line height makes the text wrap, for example from 1 line to 2, the
            // message switches to wrap content and is measured once more.
            if (newLineCount > this.lineCount && this.lineCount == 1 && updateMessageLayout(false)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Without a callback the close icons, swipe dismiss and timeout pause do nothing.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public String getHonorWidgetName() {
        return HnSnackBarContentLayout.class.getName();
    }

    /**
     * The color goes to the inner container rather than to this view, so the shadow layout's own
     * background stays as set.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.viewContainer.setBackgroundColor(color);
    }

    /**
     * Caps the widths of two vertically placed action buttons so their text shares the available
     * row.
     */
    public static class ActionContainer extends LinearLayout {
        public TextView firstView;
        public TextView secondView;
        public int lastMeasuredWidth = 0;

        public ActionContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Takes the first two children if they are TextViews; onMeasure uses both, so the layout
         * must provide two TextView children.
         */
        @Override
        public final void onFinishInflate() {
            super.onFinishInflate();
            if (getChildAt(0) instanceof TextView) {
                this.firstView = (TextView) getChildAt(0);
            }
            if (getChildAt(1) instanceof TextView) {
                this.secondView = (TextView) getChildAt(1);
            }
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            boolean changed = false;
            boolean bothVisible = this.firstView.getVisibility() == 0 && this.secondView.getVisibility() == 0;
            // Runs only when the parent is not a LinearLayout or is vertical, and only while both
            // actions are visible.
            if ((!(getParent() instanceof LinearLayout) || ((LinearLayout) getParent()).getOrientation() == 1)
                    && bothVisible) {
                int measuredWidth = getMeasuredWidth();
                // Skipped when the width has not changed, either text lacks a layout, or either
                // button already has a real max width, so caps are set at most once per width.
                if (measuredWidth != this.lastMeasuredWidth && this.firstView.getLayout() != null
                        && this.secondView.getLayout() != null && measuredWidth > 0
                        && (this.firstView.getMaxWidth() <= 0 || this.firstView.getMaxWidth() == Integer.MAX_VALUE)
                        && (this.secondView.getMaxWidth() <= 0 || this.secondView.getMaxWidth() == Integer.MAX_VALUE)) {
                    int containerWidth = getMeasuredWidth();
                    if (HnSnackBarContentLayout.hasEllipsis(this.firstView) || HnSnackBarContentLayout.hasEllipsis(this.secondView)) {
                        // Measure each action's natural width on its own
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        int firstWidth = this.firstView.getMeasuredWidth();
                        this.firstView.setVisibility(View.GONE);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        int secondWidth = this.secondView.getMeasuredWidth();
                        this.firstView.setVisibility(View.VISIBLE);
                        // For example, a 600-pixel container with a 16-pixel gap leaves 584, so
                        // halfWidth is 292.
                        int availableWidth = containerWidth
                                - getResources().getDimensionPixelSize(R.dimen.hnsnackbar_multi_action_margin);
                        int halfWidth = availableWidth / 2;
                        // Split evenly when both are wide, otherwise give the rest to the wider one
                        if (firstWidth >= halfWidth && secondWidth >= halfWidth) {
                            boolean firstChanged = HnSnackBarContentLayout.setMaxWidthIfChanged(this.firstView, halfWidth);
                            changed = HnSnackBarContentLayout.setMaxWidthIfChanged(this.secondView, halfWidth) | firstChanged;
                        } else {
                            changed = firstWidth < secondWidth
                                    ? HnSnackBarContentLayout.setMaxWidthIfChanged(this.secondView, availableWidth - firstWidth)
                                    : HnSnackBarContentLayout.setMaxWidthIfChanged(this.firstView, availableWidth - secondWidth);
                        }
                    }
                    // Recorded even when nothing was cut off, so the same width is not checked
                    // again.
                    this.lastMeasuredWidth = containerWidth;
                    // Measure again only when a max width actually changed.
                    if (changed) {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        }
    }
}

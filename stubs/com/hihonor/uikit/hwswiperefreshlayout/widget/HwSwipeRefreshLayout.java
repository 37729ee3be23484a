/* Stand-in for the Honor UI kit's HwSwipeRefreshLayout (outside SDK, not served): a plain FrameLayout
 * that starts a refresh through its callback when its content is pulled down from the top. */
package com.hihonor.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HwSwipeRefreshLayout extends FrameLayout {
    /** The refresh callback that the layout's user hands in. */
    public interface a {
        boolean isEnabled();

        void onScrollUp();

        boolean needToWait();

        void onRefreshStart();
    }

    private a callback;
    private boolean refreshing;
    private float downY;

    public HwSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(a callback) {
        this.callback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh that a pull started. */
    public void y() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && callback != null) {
            float dy = ev.getY() - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy < 0) {
                callback.onScrollUp();
            } else if (!refreshing && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && (child == null || !child.canScrollVertically(-1)) && callback.isEnabled()) {
                refreshing = callback.needToWait();
                callback.onRefreshStart();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

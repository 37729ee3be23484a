/* Stand-in for the Honor UI kit's HwViewPager (outside SDK, not served): the plain ViewPager that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public class HwViewPager extends ViewPager {
    /** The kit's page-selected listener (added with {@link #g}). */
    public interface e {
        void onPageSelected(int position);
    }

    /** The listeners added with {@link #g}. */
    public final List<e> l = new ArrayList<>();
    /** The listeners added with addOnPageChangeListener; null until the first. */
    public List<OnPageChangeListener> b0;

    public HwViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(dispatcher);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(dispatcher);
    }

    /** Whether a listener was added with {@link #g}. */
    public boolean t() {
        return !l.isEmpty();
    }

    public void g(e listener) {
        l.add(listener);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (b0 == null) {
            b0 = new ArrayList<>();
        }
        b0.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (b0 != null) {
            b0.remove(listener);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        if (b0 != null) {
            b0.clear();
        }
    }

    /** Hands the pager's page changes on to both lists. */
    private final OnPageChangeListener dispatcher = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (b0 != null) {
                for (OnPageChangeListener listener : new ArrayList<>(b0)) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (b0 != null) {
                for (OnPageChangeListener listener : new ArrayList<>(b0)) {
                    listener.onPageSelected(position);
                }
            }
            for (e listener : new ArrayList<>(l)) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (b0 != null) {
                for (OnPageChangeListener listener : new ArrayList<>(b0)) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    };
}

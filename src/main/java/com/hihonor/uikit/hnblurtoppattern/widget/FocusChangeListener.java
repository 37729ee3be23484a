/*
 * Focus handler for one HnBlurTopPattern: when the search view is attached it logs that the
 * ceiling animation is disabled, otherwise it posts an AnimatorRunnable that writes the log later.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.view.View;

import java.lang.reflect.Method;

import unnamed.LogUtils;
import unnamed.ReflectionHolder;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final HnBlurTopPattern pattern;

    public FocusChangeListener(HnBlurTopPattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final void onFocusChange(View view, boolean isCollapsed) {
        // Requires findViews() to have set mSearchView; a null view throws here.
        if (pattern.mSearchView.isAttachedToWindow()) {
            Method method = ReflectionHolder.method;
            LogUtils.debug("HnBlurTopPattern", "playAnimator: mIsCeilingAnimEnable=false");
        } else {
            pattern.mSearchView.post(new AnimatorRunnable(this, isCollapsed));
        }
    }
}

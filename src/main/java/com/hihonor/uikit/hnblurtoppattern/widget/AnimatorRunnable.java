/*
 * Deferred step that FocusChangeListener posts to a search view that is not yet attached. When it
 * runs, it writes the same disabled-animation debug log that the listener writes directly.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Method;

import unnamed.LogUtils;
import unnamed.ReflectionHolder;

@NBSInstrumented
public final class AnimatorRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final FocusChangeListener listener;
    final boolean isCollapsed;

    public AnimatorRunnable(FocusChangeListener listener, boolean isCollapsed) {
        this.listener = listener;
        this.isCollapsed = isCollapsed;
    }

    @Override
    public void run() {
        // preRunMethod and sufRunMethod bracket the body, so any work added to run() belongs
        // between them to be counted as part of this run.
        NBSRunnableInstrumentation.preRunMethod(this);
        Method method = ReflectionHolder.method;
        LogUtils.debug("HnBlurTopPattern", "playAnimator: mIsCeilingAnimEnable=false");
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}

/*
 * Wraps a captured PictorialActivity as a no-argument callback that calls refreshPictorial once
 * per invoke and returns Unit; unlike the Boolean handlers, it never reloads.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PictorialActivityRefreshAction extends Lambda implements Function0 {
    public final PictorialActivity activity;

    public PictorialActivityRefreshAction(PictorialActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = PictorialActivity.defaultIndex;
        this.activity.refreshPictorial();
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a captured PictorialActivity as a no-argument callback that calls reloadPictorial once per
 * invoke and returns Unit, without refreshing first.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PictorialActivityReloadAction extends Lambda implements Function0 {
    public final PictorialActivity activity;

    public PictorialActivityReloadAction(PictorialActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reloadPictorial();
        return Unit.INSTANCE;
    }
}

package com.dorbebex.pictorial.main.ui.activity;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Reloads the pictorial content when invoked and returns Unit.
 */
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

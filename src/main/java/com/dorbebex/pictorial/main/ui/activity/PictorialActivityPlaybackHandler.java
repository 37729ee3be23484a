/*
 * Bound to a PictorialActivity receiver, invoke takes a Boolean: true refreshes and then reloads
 * the pictorial, while false marks BrowserTracker inactive; it returns Unit either way.
 */
package com.dorbebex.pictorial.main.ui.activity;

import unnamed.BrowserTracker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

public final class PictorialActivityPlaybackHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        // Unboxing means a null argument throws NullPointerException before either branch runs.
        boolean booleanValue = (Boolean) o;
        PictorialActivity pictorialActivity = (PictorialActivity) this.receiver;
        int defaultIndex = PictorialActivity.defaultIndex;
        if (booleanValue) {
            pictorialActivity.refreshPictorial();
            pictorialActivity.reloadPictorial();
        } else {
            BrowserTracker.setActive(false);
        }
        return Unit.INSTANCE;
    }

    public PictorialActivityPlaybackHandler(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

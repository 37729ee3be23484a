/*
 * Provides a shared no-argument callback that does nothing and returns Unit, for places that
 * require a Function0 but need no action.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyResultAction extends Lambda implements Function0 {
    public static final EmptyResultAction INSTANCE = new EmptyResultAction(0);

    public EmptyResultAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

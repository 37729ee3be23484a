/*
 * One-argument callback that unboxes a Boolean sync result, drops it and returns Unit.
 */
package com.dorbebex.pictorial.settings.ui;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Callback that discards the boolean sync result.
 */
public final class IgnoreResultCallback extends Lambda implements Function1 {
    /**
     * Shared stateless instance, so callers need not allocate one per call.
     */
    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    public IgnoreResultCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}

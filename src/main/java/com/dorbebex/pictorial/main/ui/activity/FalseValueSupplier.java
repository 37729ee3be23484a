/*
 * Provides a shared no-argument callback whose invoke returns Boolean.FALSE on every call, with no
 * state that could change that result.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseValueSupplier extends Lambda implements Function0 {
    public static final FalseValueSupplier INSTANCE = new FalseValueSupplier(0);

    public FalseValueSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}

/*
 * Returns a new SystemParamsManager on every invoke; the shared INSTANCE holds no state, so each
 * caller that keeps the result gets its own manager.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpDelegateFactory extends Lambda implements Function0 {
    public static final SpDelegateFactory INSTANCE = new SpDelegateFactory(0);

    @Override
    public final Object invoke() {
        return new SystemParamsManager();
    }

    public SpDelegateFactory(int arity) {
        super(arity);
    }
}

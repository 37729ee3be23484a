package com.dorbebex.pictorial.configuration;

import unnamed.Function0;
import unnamed.Lambda;

/**
 * Singleton factory that builds a new SystemParamsManager each time it is invoked, so callers
 * never share one through this lambda.
 */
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

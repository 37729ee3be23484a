package com.dorbebex.pictorial.settings.ui;

import unnamed.LambdaBase;
import unnamed.UnaryFunction;
import unnamed.UnitValue;

/**
 * Callback that discards the boolean sync result.
 */
public final class IgnoreResultCallback extends LambdaBase implements UnaryFunction {
    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    public IgnoreResultCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return UnitValue.INSTANCE;
    }
}

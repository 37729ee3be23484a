package com.dorbebex.pictorial.settings.ui;

import unnamed.CollectStateHandler;
import unnamed.FunctionHolder;
import unnamed.RuntimeChecks;
import kotlin.jvm.functions.Function1;
import unnamed.ValueObserver;

/**
 * Observer that forwards every value to a function; equal to any observer wrapping the same function.
 */
public final class FunctionObserver implements ValueObserver, FunctionHolder {
    public final Function1 function;

    public FunctionObserver(CollectStateHandler handler) {
        this.function = handler;
    }

    @Override
    public final Function1 getFunction() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Both interfaces are required; an observer that is not a FunctionHolder never compares
        // equal.
        if ((obj instanceof ValueObserver) && (obj instanceof FunctionHolder)) {
            return RuntimeChecks.areEqual(this.function, ((FunctionHolder) obj).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes by the wrapped function, consistent with equals.
        return this.function.hashCode();
    }
}

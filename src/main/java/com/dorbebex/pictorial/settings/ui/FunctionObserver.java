package com.dorbebex.pictorial.settings.ui;

import unnamed.CollectStateHandler;
import kotlin.jvm.internal.FunctionAdapter;
import unnamed.RuntimeChecks;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;

/**
 * Observer that forwards every value to a function; equal to any observer wrapping the same function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(CollectStateHandler handler) {
        this.function = handler;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Both interfaces are required; an observer that is not a FunctionAdapter never compares
        // equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return RuntimeChecks.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes by the wrapped function, consistent with equals.
        return this.function.hashCode();
    }
}

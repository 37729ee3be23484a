/*
 * Supplies one shared zero-argument Kotlin function. Its invoke returns the SheetState.Idle
 * singleton, not SheetDragState.Idle, and the arity 0 passed to Lambda matches Function0.
 */
package com.dorbebex.pictorial.common.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lambda that yields the idle sheet state.
public final class IdleStateSupplier extends Lambda implements Function0 {
    /**
     * The shared instance; callers can reuse it because invoke keeps no state.
     */
    public static final IdleStateSupplier instance = new IdleStateSupplier(0);

    public IdleStateSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return SheetState.Idle.instance;
    }
}

package com.dorbebex.pictorial.biz.detail.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lambda that yields the Unit value.
public final class DetailViewSupplier extends Lambda implements Function0 {
    /**
     * Shared instance; arity 0 because invoke takes no arguments.
     */
    public static final DetailViewSupplier instance = new DetailViewSupplier(0);

    public DetailViewSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Each call returns the Unit value and has no side effects.
        return Unit.INSTANCE;
    }
}

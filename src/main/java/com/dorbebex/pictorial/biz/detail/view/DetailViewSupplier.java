package com.dorbebex.pictorial.biz.detail.view;

import unnamed.Zx;
import unnamed.or0;
import unnamed.uM;

// Lambda that yields the Unit value.
public final class DetailViewSupplier extends uM implements Zx {
    /**
     * Shared instance; arity 0 because invoke takes no arguments.
     */
    public static final DetailViewSupplier instance = new DetailViewSupplier(0);

    public DetailViewSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Each call returns the same or0.a value and has no side effects.
        return or0.a;
    }
}

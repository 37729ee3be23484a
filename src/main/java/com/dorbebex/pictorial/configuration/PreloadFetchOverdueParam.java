/*
 * Supplies, on every invoke, a new SystemParamEntity pairing the key "preload_fetch_overdue" with
 * the int 24 and IntegerSpPreloadParamProvider, whose Integer delegate matches the boxed int.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreloadFetchOverdueParam extends Lambda implements Function0 {
    public static final PreloadFetchOverdueParam INSTANCE = new PreloadFetchOverdueParam(0);

    @Override
    public final Object invoke() {
        return new SystemParamEntity<>("preload_fetch_overdue", 24, IntegerSpPreloadParamProvider.INSTANCE);
    }

    public PreloadFetchOverdueParam(int arity) {
        super(arity);
    }
}

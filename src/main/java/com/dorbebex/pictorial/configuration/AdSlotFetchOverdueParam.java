/*
 * Supplies, on every invoke, a new SystemParamEntity pairing the key "ad_slot_fetch_overdue" with
 * the int 24 and IntegerSpParamProvider, whose Integer delegate matches the boxed int.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdSlotFetchOverdueParam extends Lambda implements Function0 {
    public static final AdSlotFetchOverdueParam INSTANCE = new AdSlotFetchOverdueParam(0);

    @Override
    public final Object invoke() {
        return new SystemParamEntity<>("ad_slot_fetch_overdue", 24, IntegerSpParamProvider.INSTANCE);
    }

    public AdSlotFetchOverdueParam(int arity) {
        super(arity);
    }
}

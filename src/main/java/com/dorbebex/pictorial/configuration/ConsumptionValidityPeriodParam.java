/*
 * Supplies, on every invoke, a new SystemParamEntity pairing the key "consumption_validity_period"
 * with 259200 and LongSpParamProvider; the L suffix boxes the value as Long, matching that
 * provider's Long delegate.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsumptionValidityPeriodParam extends Lambda implements Function0 {
    public static final ConsumptionValidityPeriodParam INSTANCE = new ConsumptionValidityPeriodParam(0);

    @Override
    public final Object invoke() {
        return new SystemParamEntity<>("consumption_validity_period", 259200L, LongSpParamProvider.INSTANCE);
    }

    public ConsumptionValidityPeriodParam(int arity) {
        super(arity);
    }
}

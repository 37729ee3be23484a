/*
 * Supplies, on every invoke, a new SystemParamEntity pairing the key "first_ad_server_timeout"
 * with the long 0 and LongSpServerParamProvider; the L suffix boxes it as Long, not Integer.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstAdServerTimeoutParam extends Lambda implements Function0 {
    public static final FirstAdServerTimeoutParam INSTANCE = new FirstAdServerTimeoutParam(0);

    @Override
    public final Object invoke() {
        return new SystemParamEntity<>("first_ad_server_timeout", 0L, LongSpServerParamProvider.INSTANCE);
    }

    public FirstAdServerTimeoutParam(int arity) {
        super(arity);
    }
}

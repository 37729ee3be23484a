/*
 * Supplies, on every invoke, a new SystemParamEntity pairing the key "first_ad_cache_timeout" with
 * the long 500 and LongSpCacheParamProvider, whose Long delegate matches the boxed value.
 */
package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstAdCacheTimeoutParam extends Lambda implements Function0 {
    public static final FirstAdCacheTimeoutParam INSTANCE = new FirstAdCacheTimeoutParam(0);

    @Override
    public final Object invoke() {
        return new SystemParamEntity<>("first_ad_cache_timeout", 500L, LongSpCacheParamProvider.INSTANCE);
    }

    public FirstAdCacheTimeoutParam(int arity) {
        super(arity);
    }
}

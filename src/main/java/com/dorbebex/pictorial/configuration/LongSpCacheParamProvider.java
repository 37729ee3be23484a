package com.dorbebex.pictorial.configuration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import unnamed.LongSpLoader;
import kotlin.jvm.internal.ReflectionFactory;
import unnamed.SpDelegateImpl;

/**
 * Same Long type check and loader (LongSpLoader) as the plain Long provider: a loader only parses
 * the stored text; the storage and its cache are BaseSpDelegate's, the same for every provider.
 */
public final class LongSpCacheParamProvider extends FunctionReferenceImpl implements Function0 {
    public static final LongSpCacheParamProvider INSTANCE = new LongSpCacheParamProvider(0, SpDelegateImpl.class, "createDelegate",
            "createDelegate()Lcom/dorbebex/pictorial/configuration/SpDelegateImpl;", 1);

    @Override
    public final Object invoke() {
        // The checked type is fixed to Long, so the result does not vary between calls.
        ReflectionFactory factory = new ReflectionFactory();
        KClass type = factory.getOrCreateKotlinClass(Long.class);
        // Only String and primitive value types can be stored by the delegate
        if (!((((((Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(String.class)) ? true : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(int.class))) ? true : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(byte.class)))
                ? true : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(long.class))) ? true : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(short.class))) ? true
                : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(float.class))) ? true : Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(double.class))) ? !Intrinsics.areEqual(type, factory.getOrCreateKotlinClass(boolean.class)) : false) {
            // Thrown whenever the type matches none of String or the listed primitive classes, or
            // when it is boolean.
            throw new IllegalArgumentException("Unsupported type T");
        }
        return new SpDelegateImpl<>(LongSpLoader.INSTANCE);
    }

    public LongSpCacheParamProvider(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

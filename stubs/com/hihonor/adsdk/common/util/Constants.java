/* Stand-in for the ad SDK's small helpers (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.util;

public final class Constants {
    private Constants() {
    }

    /** Hands the value to the consumer unless it is null. */
    public static <T> void ifNotNull(T value, ValueConsumer<T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}

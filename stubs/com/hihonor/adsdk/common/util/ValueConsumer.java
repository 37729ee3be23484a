/* Stand-in for the ad SDK's one-value callback (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.util;

public interface ValueConsumer<T> {
    void accept(T value);
}

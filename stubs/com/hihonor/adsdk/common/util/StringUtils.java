/* Stand-in for the ad SDK's string helpers (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }
}

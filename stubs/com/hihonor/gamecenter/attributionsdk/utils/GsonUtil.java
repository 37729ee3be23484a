/* Stand-in for the game centre SDK's JSON helper (the game centre is not rebuilt): Gson. */
package com.hihonor.gamecenter.attributionsdk.utils;

import com.google.gson.Gson;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static final Gson gson = GSON;

    private GsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

package com.hihonor.android.support.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.hihonor.android.support.bean.FunctionConfig;

/**
 * Keeps the help centre's function config per app code in shared preferences, with the time it
 * was last fetched from the support server, and the knowledge server's address per app and country.
 */
public final class ConfigSPUtils {
    private static final String SP_NAME = "support_config";
    private static final String KEY_CONFIG = "config_";
    private static final String KEY_UPDATE_TIME = "update_time_";
    private static final String KEY_KNOWLEDGE_URL = "knowledge_url_";
    /** A config fetched from the server is fetched again after a day. */
    private static final long UPDATE_INTERVAL_MS = 24L * 60 * 60 * 1000;

    private ConfigSPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static FunctionConfig getSPConfig(Context context, String appCode) {
        String json = sp(context).getString(KEY_CONFIG + appCode, null);
        return json == null ? null : new Gson().fromJson(json, FunctionConfig.class);
    }

    /** True when no config came from the server yet, or the last one is older than a day. */
    public static boolean shouldUpdateConfig(Context context, String appCode) {
        long updated = sp(context).getLong(KEY_UPDATE_TIME + appCode, 0L);
        return System.currentTimeMillis() - updated > UPDATE_INTERVAL_MS;
    }

    /**
     * Stores the new config (keeping the old one's app key when the new one has none) and, for a
     * config from the server, the time of the fetch; returns the stored config.
     */
    public static FunctionConfig updateConfig(Context context, String appCode, FunctionConfig newConfig,
                                              FunctionConfig oldConfig, boolean fromCloud) {
        if (newConfig == null) {
            return oldConfig;
        }
        if (newConfig.getAppKey() == null && oldConfig != null) {
            newConfig.setAppKey(oldConfig.getAppKey());
        }
        SharedPreferences.Editor editor = sp(context).edit()
                .putString(KEY_CONFIG + appCode, new Gson().toJson(newConfig));
        if (fromCloud) {
            editor.putLong(KEY_UPDATE_TIME + appCode, System.currentTimeMillis());
        }
        editor.apply();
        return newConfig;
    }

    public static String getKnowledgeServerUrl(Context context, String code, String countryCode) {
        return sp(context).getString(KEY_KNOWLEDGE_URL + code + "_" + countryCode, null);
    }

    public static void setKnowledgeServerUrl(Context context, String code, String countryCode, String url) {
        sp(context).edit().putString(KEY_KNOWLEDGE_URL + code + "_" + countryCode, url).apply();
    }
}

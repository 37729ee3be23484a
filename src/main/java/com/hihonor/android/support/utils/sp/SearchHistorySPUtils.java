/*
 * Stores the whole history as one JSON string under a single key. acquireHist parses it back,
 * saveHist replaces it wholesale and clearHist removes the key, so callers read the list, change
 * it and save it again; nothing here merges or caps entries.
 */
package com.hihonor.android.support.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search history of the help centre in shared preferences, as one JSON list.
 */
public final class SearchHistorySPUtils {
    private static final String SP_NAME = "support_search_history";
    private static final String KEY_HIST = "hist";

    private SearchHistorySPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static List<String> acquireHist(Context context) {
        String json = sp(context).getString(KEY_HIST, null);
        // A missing key, or JSON that parses to null, yields a new empty ArrayList, so callers get
        // a list they can add to instead of null.
        List<String> hist = json == null ? null
                : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        return hist == null ? new ArrayList<>() : hist;
    }

    public static void saveHist(Context context, List<String> hist) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value through the in-memory preferences.
        sp(context).edit().putString(KEY_HIST, new Gson().toJson(hist)).apply();
    }

    public static void clearHist(Context context) {
        sp(context).edit().remove(KEY_HIST).apply();
    }
}

/*
 * Keeps search history in a LinkedList that is loaded from a SearchHistoryCacheSp on first read
 * and reused after that. Each add or clear writes through to that persistent store. Adding moves a
 * query to the front without duplicates and keeps at most MAX_CACHE_SIZE entries.
 */
package com.hihonor.android.support.search;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索历史缓存，带内存缓存+持久化缓存
 */
public class SearchHistoryCacheMemory implements SearchHistoryCache {
    private SearchHistoryCache spCache;

    private List<String> cache;

    public SearchHistoryCacheMemory(Context ctx) {
        spCache = new SearchHistoryCacheSp(ctx);
    }

    @Override
    public void addNewItem(String newItem) {
        List<String> list = getCache();
        // Removes an earlier equal entry, so searching a query again moves it to the front instead
        // of listing it twice.
        list.remove(newItem);
        list.add(0, newItem);
        // With eight stored entries, adding one gives nine, so index 8 (the oldest) is removed and
        // the loop ends at size 8.
        for (int i = MAX_CACHE_SIZE; i < list.size(); i++) {
            list.remove(i);
        }
        spCache.saveAll(list);
    }

    @Override
    public void clearCache() {
        List<String> list = getCache();
        // An empty list skips the persistent clear.
        if (!list.isEmpty()) {
            list.clear();
            spCache.clearCache();
        }
    }

    @Override
    public List<String> getCache() {
        if (cache != null) {
            return cache;
        }
        // Copied into a LinkedList so front inserts and removals edit this copy. The same
        // reference is then handed to every caller.
        cache = new LinkedList<>(spCache.getCache());
        return cache;
    }

    @Override
    public int getCacheSize() {
        return getCache().size();
    }
}

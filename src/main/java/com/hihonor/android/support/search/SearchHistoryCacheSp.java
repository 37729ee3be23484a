/*
 * Adapts SearchHistorySPUtils to the cache interface. Each call reads, clears or overwrites the
 * stored history for the held Context without keeping a copy, and addNewItem and getCacheSize keep
 * the interface defaults.
 */
package com.hihonor.android.support.search;

import android.content.Context;

import com.hihonor.android.support.utils.sp.SearchHistorySPUtils;

import java.util.List;

/**
 * 搜索历史缓存，基于sp实现
 */
public class SearchHistoryCacheSp implements SearchHistoryCache {
    private Context ctx;

    public SearchHistoryCacheSp(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public List<String> getCache() {
        return SearchHistorySPUtils.acquireHist(ctx);
    }

    @Override
    public void clearCache() {
        SearchHistorySPUtils.clearHist(ctx);
    }

    @Override
    public void saveAll(List<String> cache) {
        SearchHistorySPUtils.saveHist(ctx, cache);
    }
}

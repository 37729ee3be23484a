/*
 * Declares a store for recent search query strings that can be read, cleared and saved as a whole;
 * the default add, size and save methods do nothing or report zero.
 */
package com.hihonor.android.support.search;

import java.util.List;

/**
 * 搜索历史缓存接口
 */
public interface SearchHistoryCache {
    /**
     * Upper bound on kept entries, which SearchHistoryCacheMemory.addNewItem enforces by trimming
     * the list tail.
     */
    int MAX_CACHE_SIZE = 8;

    /**
     * 获取搜索历史缓存
     */
    List<String> getCache();

    /**
     * 添加一条新的搜索历史
     */
    default void addNewItem(String newItem) {
    }

    /**
     * 清空缓存
     */
    void clearCache();

    /**
     * 获取缓存数量
     */
    default int getCacheSize() {
        return 0;
    }

    /**
     * 保存缓存
     */
    default void saveAll(List<String> cache) {
    }
}

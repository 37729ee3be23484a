/*
 * Picks a list implementation from an integer type code and returns it typed as a plain ArrayList
 * or CopyOnWriteArrayList, so callers keep the standard list API. Each factory logs the requested
 * code and then branches on it. The copy-on-write factories recognize codes 1 and 3, and the
 * ArrayList factories recognize codes 0 and 2. Any other code, including one meant for the other
 * list family, falls back to the default subclass of that family. The overloads taking a
 * Collection pass it straight to the chosen subclass's constructor.
 */
package com.hihonor.adsdk;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.list.SafeArrayList2;
import com.hihonor.adsdk.common.safe.list.NullSafeCopyOnWriteArrayList;
import com.hihonor.adsdk.common.safe.list.SafeArrayList;
import com.hihonor.adsdk.common.safe.list.SafeCopyOnWriteArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.Keep;

/**
 * 此类提供了创建安全的{@link ArrayList}和{@link CopyOnWriteArrayList}的方法。
 */
@Keep
public class SafeListProxy {
    /**
     * Codes 1 and 3 select copy-on-write lists, and codes 0 and 2 select ArrayList subclasses;
     * because these constants are private, callers must pass the raw int values.
     */
    private static final int VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST = 1;
    private static final int VALUE_SAFE_ARRAY_LIST = 0;
    private static final int VALUE_SAFE_NOT_NULL_ARRAY_LIST = 2;
    private static final int VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST = 3;
    private static final String TAG = "SafeListProxy";

    /**
     * 创建安全的{@link CopyOnWriteArrayList}
     * 通过{@link Collection}初始化安全的{@link CopyOnWriteArrayList}的内容，
     * 未知类型时使用默认的安全列表
     *
     * @param safeListType 列表类型
     * @param collection   {@link Collection}
     * @param <E>          泛型
     * @return {@link CopyOnWriteArrayList}
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType, Collection<E> collection) {
        // The "2" in this log text marks the Collection overload, keeping its message apart from
        // the one logged by the no-argument variant.
        AdLogger.debug(TAG, "createCopyOnWriteList2 safeListType : " + safeListType);
        // Code 1 gives the same result as the fallback branch, so only code 3 changes the outcome;
        // for example, code 0 or 2 still yields a SafeCopyOnWriteArrayList.
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>(collection);
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new NullSafeCopyOnWriteArrayList<>(collection);
        } else {
            return new SafeCopyOnWriteArrayList<>(collection);
        }
    }

    /**
     * 创建安全的{@link ArrayList}
     * 通过{@link Collection}初始化{@link ArrayList}的内容，
     *
     * @param <E>        泛型
     * @param collection {@link Collection}
     * @return {@link ArrayList}
     */
    public static <E> ArrayList<E> createList(int safeListType, Collection<E> collection) {
        AdLogger.debug(TAG, "createList2 safeListType : " + safeListType);
        // Mirrors the copy-on-write factory: code 0 and any unknown code, such as 1 or 3, yield
        // SafeArrayList2, and only code 2 selects SafeArrayList.
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList2<E>(collection);
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new SafeArrayList<E>(collection);
        } else {
            return new SafeArrayList2<E>(collection);
        }
    }

    /**
     * 创建安全的{@link CopyOnWriteArrayList}
     *
     * @param safeListType 列表类型
     * @param <E>          泛型
     * @return {@link CopyOnWriteArrayList}
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType) {
        AdLogger.debug(TAG, "createCopyOnWriteList safeListType : " + safeListType);
        // Uses the same mapping as the Collection overload but builds an empty list, so only code
        // 3 picks NullSafeCopyOnWriteArrayList.
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>();
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new NullSafeCopyOnWriteArrayList<>();
        } else {
            return new SafeCopyOnWriteArrayList<>();
        }
    }

    /**
     * 创建安全的{@link ArrayList}
     *
     * @param <E> 泛型
     * @return {@link ArrayList}
     */
    public static <E> ArrayList<E> createList(int safeListType) {
        AdLogger.debug(TAG, "createList safeListType : " + safeListType);
        // Only code 2 yields SafeArrayList; every other value, including negative codes, returns
        // an empty SafeArrayList2.
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList2<E>();
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new SafeArrayList<E>();
        } else {
            return new SafeArrayList2<E>();
        }
    }
}

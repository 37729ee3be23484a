/*
 * Keeps a shared table of string-valued system parameters read from the "system_params_v2" shared
 * preferences, and serves them through typed getters. The first getter call runs ensureLoaded,
 * which fills the table once under a class-level lock through loadFromPreferences. It also
 * registers a listener so that later config-change notices refill the same map.
 * loadFromPreferences writes a fallback string for most keys when the preference is absent. Each
 * integer getter parses its entry and falls back to a hard-coded default when parsing fails, while
 * the boolean getters compare the stored string with "true" or "1".
 */
package com.dorbebex.pictorial.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.pictorial.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.AppContextHolder;
import unnamed.LogHelper;
import unnamed.LogUtils;
import unnamed.Logger2;

/**
 * Callers reach this through getInstance, which hands back one shared instance. The constructor is
 * public as well, and an instance built directly still loads into its own cache but shares the
 * class-object lock in ensureLoaded with every other instance.
 */
public final class SystemParamsManager {
    /**
     * Maps preference keys to their raw string values. It stays null until the first load; after
     * that loadFromPreferences keeps writing into the same HashMap, so a reload changes entries in
     * place rather than swapping in a new map. Being volatile makes the reference assigned in
     * ensureLoaded visible to reading threads.
     */
    public volatile Map<String, String> cache;
    /**
     * Set to true only after cache has been assigned, so a thread that reads true through this
     * volatile field also sees the loaded map reference.
     */
    private volatile boolean loaded;
    /**
     * Each of these four wraps an initializer in a Kotlin Lazy, so the parameter entity is built
     * on the first getValue call and then reused. The one-argument lazy uses synchronized mode, so
     * concurrent first calls build it only once.
     */
    public final Lazy<SystemParamEntity<Integer>> helperLazy;
    public final Lazy<SystemParamEntity<Integer>> scheduleLazy;
    public final Lazy<SystemParamEntity<Long>> switchLazy;
    public final Lazy<SystemParamEntity<Long>> stateLazy;

    /**
     * Holds a Kotlin Lazy that builds the singleton but is typed as Object, so any caller must
     * cast it back to Lazy before calling getValue, as InstanceHolder does.
     */
    public static final Object instanceLock;

    public static final class InstanceHolder {
        /**
         * Casts the stored Lazy and calls getValue, which runs the constructor on the first call
         * and returns the same object on every later call.
         */
        public static SystemParamsManager getInstance() {
            return (SystemParamsManager) ((Lazy) SystemParamsManager.instanceLock).getValue();
        }
    }

    /**
     * Delegates to InstanceHolder, so every caller of this method gets the object held by
     * instanceLock.
     */
    public static SystemParamsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        // SYNCHRONIZED mode makes threads racing on the first getValue wait while one of them
        // constructs the manager, so only one instance is built through this path.
        instanceLock = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SystemParamsManager::new);
    }

    /**
     * Only sets up the Lazy wrappers and reads no preference; loading waits for the first getter
     * that calls ensureLoaded.
     */
    public SystemParamsManager() {
        this.helperLazy = LazyKt.lazy(PreloadFetchOverdueParam.INSTANCE);
        this.scheduleLazy = LazyKt.lazy(AdSlotFetchOverdueParam.INSTANCE);
        this.switchLazy = LazyKt.lazy(ConsumptionValidityPeriodParam.INSTANCE);
        LazyKt.lazy(FirstAdCacheTimeoutParam.INSTANCE);
        this.stateLazy = LazyKt.lazy(FirstAdServerTimeoutParam.INSTANCE);
    }

    /**
     * Returns carousel_interval_num as an int. After a load the key is always present, because
     * loadFromPreferences stores "3" when the preference is absent, so the literal default here
     * only shows when the stored text fails to parse. Changing one of the two defaults without the
     * other makes the result depend on whether the preference exists.
     */
    public final int getCarouselIntervalNum() {
        int res = 3;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            // map.get returns null for a missing key, and so does the guard when cache was never
            // assigned; both lead to the default branch.
            String str = map != null ? map.get("carousel_interval_num") : null;
            if (str != null) {
                // res is only overwritten after parseInt succeeds. Text such as "4x" therefore
                // leaves it at 3, and the catch logs and returns that value. "04" parses to 4, and
                // a negative value such as "-2" passes through unchanged.
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local cache number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local cache number exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Reads guide_frequency_set_config. The 180 here matches the "180" written by
     * loadFromPreferences, so it only surfaces when the stored text cannot be parsed, for example
     * "180s".
     */
    public final int getGuideFrequencySetConfig() {
        int res = 180;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("guide_frequency_set_config") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.debug("SystemParamsManager", "return guide freq set config value : " + res);
            } else {
                Logger2.debug("SystemParamsManager", "return guide freq set config default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format guide freq set config exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Uses the same parse-or-default scheme as getCarouselIntervalNum, here for
     * local_cache_max_number, with 50 matching the load-time default "50". A value beyond the int
     * range, such as "3000000000", also throws NumberFormatException and yields 50.
     */
    public final int getLocalCacheMaxNumber() {
        int res = 50;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("local_cache_max_number") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local cache number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local cache number exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns max_new_lockscreen_pictorial with the same fallback rules; 200 agrees with the
     * string loadFromPreferences writes when the preference is absent.
     */
    public final int getMaxNewLockscreenPictorial() {
        int res = 200;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("max_new_lockscreen_pictorial") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local cache number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local cache number exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns merge_ad_request_switch, which loads as "0" when unset, so an unset preference and
     * an unparsable one both give 0.
     */
    public final int getMergeAdRequestSwitch() {
        int res = 0;
        // ensureLoaded sits outside the try, so an exception thrown while loading preferences
        // reaches the caller, while anything thrown after the load is swallowed.
        ensureLoaded();
        try {
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("merge_ad_request_switch") : null;
            if (str != null) {
                res = Integer.parseInt(str);
            } else {
                Logger2.debug("SystemParamsManager", "silent update switch null, return: " + res);
            }
        } catch (Throwable th) {
            Logger2.debug("SystemParamsManager", "silent update switch exception, return: " + res);
        }
        return res;
    }

    /**
     * Returns preload_pictorial_max_number. Unlike the other integer getters, its error log
     * carries the exception message, which for parseInt includes the offending input text. The
     * default 20 mirrors the load-time string "20".
     */
    public final int getPreloadPictorialMaxNumber() {
        int res = 20;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("preload_pictorial_max_number") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return preload number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return preload number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format preload number exception " + e.getMessage() + ", return default value : " + res);
        }
        return res;
    }

    /**
     * Does no parsing and has no fallback. loadFromPreferences only puts service_alive_device_list
     * when the preference exists, so this returns null when no load has stored it, and callers
     * must handle that.
     */
    public final String getServiceAliveDeviceList() {
        ensureLoaded();
        Map<String, String> map = this.cache;
        String str = map != null ? map.get("service_alive_device_list") : null;
        LogUtils.logValue("getServiceAliveDeviceList: ", str, "SystemParamsManager");
        return str;
    }

    /**
     * Returns slide_load_bright_num with fallback 20, matching the "20" from loadFromPreferences.
     * No lower bound is applied, so "0" or "-1" is returned as is.
     */
    public final int getSlideLoadBrightNum() {
        int res = 20;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("slide_load_bright_num") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return slide load pictorial number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return slide load pictorial number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format slide load pictorial number exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns slide_load_pictorial_num, defaulting to 5 both here and at load time.
     */
    public final int getSlideLoadPictorialNum() {
        int res = 5;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("slide_load_pictorial_num") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                // Raises parsed values below 1 to 1, so "0" and "-3" both give 1 while "7" gives
                // 7. The default path skips this check, since 5 is already in range.
                if (res < 1) {
                    res = 1;
                }
                Logger2.info("SystemParamsManager", "return slide load pictorial number value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return slide load pictorial number default value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format slide load pictorial number exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns timer_ad_point_ahead, which is stored as "1800" when unset; the literal 1800 only
     * shows when the stored text cannot be parsed.
     */
    public final int getTimerAdPointAhead() {
        int res = 1800;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("timer_ad_point_ahead") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local upload num value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache upload num value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local upload num exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns timer_content_min_window by the same scheme; 7200 matches the load-time default.
     */
    public final int getTimerContentMinWindow() {
        int res = 7200;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("timer_content_min_window") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local upload num value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache upload num value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local upload num exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Returns timer_throttling_window; its fallback 10800 agrees with the one in
     * loadFromPreferences.
     */
    public final int getTimerThrottlingWindow() {
        int res = 10800;
        try {
            ensureLoaded();
            Map<String, String> map = this.cache;
            String str = map != null ? map.get("timer_throttling_window") : null;
            if (str != null) {
                res = Integer.parseInt(str);
                Logger2.info("SystemParamsManager", "return local upload num value : " + res);
            } else {
                Logger2.info("SystemParamsManager", "return local cache upload num value : " + res);
            }
        } catch (NumberFormatException e) {
            Logger2.error("SystemParamsManager", "format local upload num exception, return default value : " + res);
        }
        return res;
    }

    /**
     * Loads the map on first use with double-checked locking. The outer loaded-flag test avoids
     * locking once the map is fully loaded, and the inner one stops a second thread that was
     * waiting on the lock from loading again.
     */
    public final void ensureLoaded() {
        // The listener registration below sits inside this test but after the synchronized block.
        // It therefore runs on every call that found loaded false on entry, including a thread
        // that waited on the lock while another one loaded.
        if (!this.loaded) {
            // Locks on the class object rather than on this, so loads in any instance of the class
            // exclude one another.
            synchronized(SystemParamsManager.class) {
                if (!this.loaded) {
                    Logger2.info("SystemParamsManager", "start load from local");
                    // If loadFromPreferences throws, loaded stays false and a later call tries
                    // again. Because loading writes into cache as it goes, the map may already
                    // hold the entries written before the failure.
                    this.cache = this.loadFromPreferences();
                    // Written after cache so that this volatile write publishes the filled map.
                    // Swapping the two lines would let another thread skip loading and read a null
                    // or half-filled cache.
                    this.loaded = true;
                }
            }
            // Reload the cached values from preferences whenever notified.
            SystemParamsV2Manager.INSTANCE.registerConfigChangeListener(new SystemParamsV2Manager.ServerConfigChangeListener() {
                @Override
                public final void onConfigChanged() {
                    SystemParamsManager manager = SystemParamsManager.this;
                    // loadFromPreferences refills the existing map and returns it, so this
                    // assignment keeps the same object. Keys with no fallback, such as
                    // service_alive_device_list, keep their earlier value if the preference has
                    // since been removed.
                    manager.cache = manager.loadFromPreferences();
                }
            });
        }
    }

    /**
     * Returns true only when ad_open_later_when_be_cancel is exactly "true". The load-time default
     * is "false", so an unset preference gives false.
     */
    public final boolean isAdOpenLaterWhenBeCancel() {
        ensureLoaded();
        Map<String, String> map = this.cache;
        String str = map != null ? map.get("ad_open_later_when_be_cancel") : null;
        boolean equals = false;
        if (str != null) {
            // String.equals is case-sensitive, so "True" or "TRUE" counts as false.
            equals = str.equals("true");
            LogHelper.logBoolean("return ad_open_later_when_be_cancel value : ", "SystemParamsManager", equals);
        } else {
            Logger2.debug("SystemParamsManager", "return ad_open_later_when_be_cancel default value : " + equals);
        }
        return equals;
    }

    /**
     * Defaults to true both here and at load time, where "true" is stored for an absent
     * allow_loading_4g/5g preference.
     */
    public final boolean isAllowLoading4g5g() {
        boolean res = true;
        ensureLoaded();
        Map<String, String> map = this.cache;
        String str = map != null ? map.get("allow_loading_4g/5g") : null;
        if (str != null) {
            // Any present value other than the exact string "true" makes the result false, for
            // example "1" or "TRUE".
            res = str.equals("true");
            Logger2.info("SystemParamsManager", "return allow 4g/5g value : " + res);
        } else {
            Logger2.info("SystemParamsManager", "return allow 4g/5g default value : " + res);
        }
        return res;
    }

    /**
     * Applies the same exact-match rule to only_agree_after_unlock, which loads as "false" when
     * unset.
     */
    public final boolean isOnlyAgreeAfterUnlock() {
        ensureLoaded();
        Map<String, String> map = this.cache;
        String str = map != null ? map.get("only_agree_after_unlock") : null;
        boolean equals = false;
        if (str != null) {
            equals = str.equals("true");
            LogHelper.logBoolean("return only_agree_after_unlock value : ", "SystemParamsManager", equals);
        } else {
            Logger2.debug("SystemParamsManager", "return only_agree_after_unlock value : " + equals);
        }
        return equals;
    }

    /**
     * Reads each known key from the preferences into cache and returns cache itself. Most keys get
     * a fallback string when the preference is missing; three keys are copied only when present.
     * It runs once from ensureLoaded and again from each config-change callback.
     */
    public final Map<String, String> loadFromPreferences() {
        if (this.cache == null) {
            // Creates the map only on the first call. Later calls overwrite entries in that same
            // map, so an entry left by an earlier load is not cleared.
            this.cache = new HashMap<>();
        }
        // A null context here would throw from getSharedPreferences.
        Context context = AppContextHolder.Companion.getContext();
        String PREFERENCE_NAME = "system_params_v2";
        // getString in the blocks below throws ClassCastException if a key was stored with a
        // non-string type, and that aborts the whole load.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String str = preferences.getString("get_oper_limit_slide", null);
        // This shared fallback "1" is reused for get_oper_limit_slide, get_oper_limit_lockscreen,
        // load_game_ad and, at the end of the method, open_long_press.
        String value = "1";
        String LIMIT_SLIDE_NUM = "get_oper_limit_slide";
        // Each block follows one pattern: a stored string wins, otherwise the fallback is written.
        // Both branches re-read cache and skip the put if it is null.
        if (str != null) {
            Logger2.info("SystemParamsManager", "get oper limit slide number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LIMIT_SLIDE_NUM, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get oper limit slide number value from default : " + value);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LIMIT_SLIDE_NUM, value);
            }
        }
        str = preferences.getString("get_oper_limit_lockscreen", null);
        String LIMIT_LOCK_SCREEN_NUM = "get_oper_limit_lockscreen";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get oper limit lockscreen number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LIMIT_LOCK_SCREEN_NUM, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get oper limit slide lockscreen value from default : " + value);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LIMIT_LOCK_SCREEN_NUM, value);
            }
        }
        str = preferences.getString("load_game_ad", null);
        String LOAD_GAME_AD10_SWITCH = "load_game_ad";
        if (str != null) {
            Logger2.debug("SystemParamsManager", "get LOAD_GAME_AD10_SWITCH value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LOAD_GAME_AD10_SWITCH, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "get LOAD_GAME_AD10_SWITCH value from default : " + value);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LOAD_GAME_AD10_SWITCH, value);
            }
        }
        // These fallbacks, "5" here and "20" for slide_load_bright_num next, are the same numbers
        // the getters use, so keep both places in step when changing either.
        str = preferences.getString("slide_load_pictorial_num", null);
        String SLIDE_LOAD_PICTORIAL_NUM = "slide_load_pictorial_num";
        String defValueNum = "5";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get slide load pictorial number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SLIDE_LOAD_PICTORIAL_NUM, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get slide load pictorial number value from default : " + defValueNum);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SLIDE_LOAD_PICTORIAL_NUM, defValueNum);
            }
        }
        str = preferences.getString("slide_load_bright_num", null);
        String SLIDE_LOAD_BRIGHT_NUM = "slide_load_bright_num";
        String SLIDE_LOAD_BRIGHT_NUM_DEF = "20";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get slide load pictorial number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SLIDE_LOAD_BRIGHT_NUM, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get slide load pictorial number value from default : " + SLIDE_LOAD_BRIGHT_NUM_DEF);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SLIDE_LOAD_BRIGHT_NUM, SLIDE_LOAD_BRIGHT_NUM_DEF);
            }
        }
        // exit_swipe_switch_confirm falls back to "0"; no getter in this class reads it.
        str = preferences.getString("exit_swipe_switch_confirm", null);
        if (str != null) {
            Logger2.debug("SystemParamsManager", "get exit swipe switch confirm value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put("exit_swipe_switch_confirm", str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "get exit swipe switch confirm value from default : " + 0);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put("exit_swipe_switch_confirm", "0");
            }
        }
        str = preferences.getString("guide_frequency_set_config", null);
        String FREQUENCY_SET_CONFIG = "guide_frequency_set_config";
        String DEFAULT_VALUE_STR = "180";
        if (str != null) {
            Logger2.debug("SystemParamsManager", "get guide frequency set config value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(FREQUENCY_SET_CONFIG, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "get exit swipe switch confirm value from default : " + DEFAULT_VALUE_STR);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(FREQUENCY_SET_CONFIG, DEFAULT_VALUE_STR);
            }
        }
        str = preferences.getString("allow_loading_4g/5g", null);
        String ALLOW_LOAD4G_5G_SWITCH = "allow_loading_4g/5g";
        String ALLOW_LOAD4G_5G_SWITCH_DEFAULT = "true";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get allow 4g/5g value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_LOAD4G_5G_SWITCH, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get allow 4g/5g value from default : " + ALLOW_LOAD4G_5G_SWITCH_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_LOAD4G_5G_SWITCH, ALLOW_LOAD4G_5G_SWITCH_DEFAULT);
            }
        }
        str = preferences.getString("force_upload_personal_info", null);
        String ALLOW_UPLOAD_PERSONAL_INFO_SWITCH = "force_upload_personal_info";
        String ALLOW_UPLOAD_PERSONAL_INFO_SWITCH_DEFAULT = "true";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get force upload personal info value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_UPLOAD_PERSONAL_INFO_SWITCH, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get force upload personal info value from default : " + ALLOW_UPLOAD_PERSONAL_INFO_SWITCH_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_UPLOAD_PERSONAL_INFO_SWITCH, ALLOW_UPLOAD_PERSONAL_INFO_SWITCH_DEFAULT);
            }
        }
        str = preferences.getString("force_upload_personal_control", null);
        String ALLOW_UPLOAD_PERSONAL_CONTROL_SWITCH = "force_upload_personal_control";
        String ALLOW_UPLOAD_PERSONAL_CONTROL_SWITCH_DEFAULT = "true";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_UPLOAD_PERSONAL_CONTROL_SWITCH, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ALLOW_UPLOAD_PERSONAL_CONTROL_SWITCH, ALLOW_UPLOAD_PERSONAL_CONTROL_SWITCH_DEFAULT);
            }
        }
        str = preferences.getString("local_cache_max_number", null);
        String LOCAL_CACHE_MAX_NUMBER = "local_cache_max_number";
        String LOCAL_CACHE_MAX_NUMBER_DEFAULT = "50";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get local cache max number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LOCAL_CACHE_MAX_NUMBER, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get local cache max number value from default : " + LOCAL_CACHE_MAX_NUMBER_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(LOCAL_CACHE_MAX_NUMBER, LOCAL_CACHE_MAX_NUMBER_DEFAULT);
            }
        }
        str = preferences.getString("max_new_lockscreen_pictorial", null);
        String MAX_NEW_LOCKSCREEN_PICTORIAL = "max_new_lockscreen_pictorial";
        String MAX_NEW_LOCKSCREEN_PICTORIAL_DEFAULT = "200";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get max new lock screen pictorial value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(MAX_NEW_LOCKSCREEN_PICTORIAL, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get max new lock screen pictorial value from default : " + MAX_NEW_LOCKSCREEN_PICTORIAL_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(MAX_NEW_LOCKSCREEN_PICTORIAL, MAX_NEW_LOCKSCREEN_PICTORIAL_DEFAULT);
            }
        }
        // Both channel id keys fall back to an empty string, so the map holds "" rather than no
        // entry when nothing was configured.
        str = preferences.getString("def_pictorial_channel_pad_v2", null);
        String DEFAULT_PICTORIAL_CHANNEL_ID_PAD = "def_pictorial_channel_pad_v2";
        String DEFAULT_PICTORIAL_CHANNEL_ID_PAD_DEFAULT = "";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get def pictorial channel pad id value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(DEFAULT_PICTORIAL_CHANNEL_ID_PAD, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get def pictorial channel pad id value from default : " + DEFAULT_PICTORIAL_CHANNEL_ID_PAD_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(DEFAULT_PICTORIAL_CHANNEL_ID_PAD, DEFAULT_PICTORIAL_CHANNEL_ID_PAD_DEFAULT);
            }
        }
        str = preferences.getString("def_pictorial_channel_phone_v2", null);
        String DEFAULT_PICTORIAL_CHANNEL_ID_PHONE = "def_pictorial_channel_phone_v2";
        String DEFAULT_PICTORIAL_CHANNEL_ID_PHONE_DEFAULT = "";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get def pictorial channel phone id value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(DEFAULT_PICTORIAL_CHANNEL_ID_PHONE, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get def pictorial channel phone id value from default : " + DEFAULT_PICTORIAL_CHANNEL_ID_PHONE_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(DEFAULT_PICTORIAL_CHANNEL_ID_PHONE, DEFAULT_PICTORIAL_CHANNEL_ID_PHONE_DEFAULT);
            }
        }
        str = preferences.getString("carousel_interval_num", null);
        String CAROUSEL_INTERVAL_NUM = "carousel_interval_num";
        String CAROUSEL_INTERVAL_NUM_DEFAULT = "3";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get custom image carousel interval num value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(CAROUSEL_INTERVAL_NUM, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get custom image carousel interval num value from default : " + CAROUSEL_INTERVAL_NUM_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(CAROUSEL_INTERVAL_NUM, CAROUSEL_INTERVAL_NUM_DEFAULT);
            }
        }
        str = preferences.getString("preload_pictorial_max_number", null);
        String PRELOAD_MAX_NUMBER = "preload_pictorial_max_number";
        String PRELOAD_MAX_NUMBER_DEFAULT = "20";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get preload max number value from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRELOAD_MAX_NUMBER, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get preload max number value from default : " + PRELOAD_MAX_NUMBER_DEFAULT);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRELOAD_MAX_NUMBER, PRELOAD_MAX_NUMBER_DEFAULT);
            }
        }
        // The three pri_change_dialog values fall back to "10", "3" and "5" respectively and are
        // stored without any log line.
        str = preferences.getString("pri_change_dialog_cycle_period", null);
        String PRI_CHANGE_DIALOG_CYCLE_PERIOD = "pri_change_dialog_cycle_period";
        String PRI_CHANGE_DIALOG_CYCLE_PERIOD_DEFAULT = "10";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_CYCLE_PERIOD, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_CYCLE_PERIOD, PRI_CHANGE_DIALOG_CYCLE_PERIOD_DEFAULT);
            }
        }
        str = preferences.getString("pri_change_dialog_cycle_times", null);
        String PRI_CHANGE_DIALOG_CYCLE_TIMES = "pri_change_dialog_cycle_times";
        String PRI_CHANGE_DIALOG_CYCLE_TIMES_DEFAULT = "3";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_CYCLE_TIMES, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_CYCLE_TIMES, PRI_CHANGE_DIALOG_CYCLE_TIMES_DEFAULT);
            }
        }
        str = preferences.getString("pri_change_dialog_max_times", null);
        String PRI_CHANGE_DIALOG_MAX_TIMES = "pri_change_dialog_max_times";
        String PRI_CHANGE_DIALOG_MAX_TIMES_DEFAULT = "5";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_MAX_TIMES, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(PRI_CHANGE_DIALOG_MAX_TIMES, PRI_CHANGE_DIALOG_MAX_TIMES_DEFAULT);
            }
        }
        str = preferences.getString("silent_update_bright_switch", null);
        String SILENT_UPDATE_BRIGHT_SWITCH = "silent_update_bright_switch";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SILENT_UPDATE_BRIGHT_SWITCH, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "set silent update bright switch from default : " + 0);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SILENT_UPDATE_BRIGHT_SWITCH, "0");
            }
        }
        str = preferences.getString("silent_update_switch", null);
        String SILENT_UPDATE_SWITCH = "silent_update_switch";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SILENT_UPDATE_SWITCH, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "set silent update switch from default : " + 0);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SILENT_UPDATE_SWITCH, "0");
            }
        }
        // The silent bright-size keys fall back to "0" for the start, "8" for the end and "40" for
        // the size; nothing in this class parses them.
        str = preferences.getString("key_silent_set_bright_size_start", null);
        String KEY_SILENT_SET_BRIGHT_SIZE_START = "key_silent_set_bright_size_start";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE_START, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE_START, "0");
            }
        }
        str = preferences.getString("key_silent_set_bright_size_end", null);
        String KEY_SILENT_SET_BRIGHT_SIZE_END = "key_silent_set_bright_size_end";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE_END, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE_END, "8");
            }
        }
        str = preferences.getString("key_silent_set_bright_size", null);
        String KEY_SILENT_SET_BRIGHT_SIZE = "key_silent_set_bright_size";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(KEY_SILENT_SET_BRIGHT_SIZE, "40");
            }
        }
        str = preferences.getString("only_agree_after_unlock", null);
        String ONLY_AGREE_AFTER_UNLOCK = "only_agree_after_unlock";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get only_agree_after_unlock from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ONLY_AGREE_AFTER_UNLOCK, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get only_agree_after_unlock default : false");
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(ONLY_AGREE_AFTER_UNLOCK, "false");
            }
        }
        str = preferences.getString("ad_glide_auto_open_later", null);
        String AD_GLIDE_AUTO_OPEN_LATER = "ad_glide_auto_open_later";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get ad_glide_auto_open_later from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(AD_GLIDE_AUTO_OPEN_LATER, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get ad_glide_auto_open_later default : true");
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(AD_GLIDE_AUTO_OPEN_LATER, "true");
            }
        }
        str = preferences.getString("force_upload_personal_info_v3", null);
        String UPLOAD_PERSONAL_INFO_SWITCH_V3 = "force_upload_personal_info_v3";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UPLOAD_PERSONAL_INFO_SWITCH_V3, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UPLOAD_PERSONAL_INFO_SWITCH_V3, "0");
            }
        }
        // The v3 switch above falls back to "0" and this v2 switch to "-1".
        str = preferences.getString("force_upload_personal_info_v2", null);
        String UPLOAD_PERSONAL_INFO_SWITCH_V2 = "force_upload_personal_info_v2";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UPLOAD_PERSONAL_INFO_SWITCH_V2, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UPLOAD_PERSONAL_INFO_SWITCH_V2, "-1");
            }
        }
        str = preferences.getString("ad_open_later_when_be_cancel", null);
        String AD_OPEN_LATER_WHEN_BE_CANCEL = "ad_open_later_when_be_cancel";
        if (str != null) {
            Logger2.info("SystemParamsManager", "get ad_open_later_when_be_cancel from sp : " + str);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(AD_OPEN_LATER_WHEN_BE_CANCEL, str);
            }
        } else {
            Logger2.info("SystemParamsManager", "get ad_open_later_when_be_cancel default : false");
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(AD_OPEN_LATER_WHEN_BE_CANCEL, "false");
            }
        }
        str = preferences.getString("channel_migrate_map", null);
        String CHANNEL_MIGRATE_MAP = "channel_migrate_map";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(CHANNEL_MIGRATE_MAP, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "use local channel map");
            // With no stored map, the text of the bundled asset channel_map.json is stored under
            // channel_migrate_map instead, read through GsonUtil with the same context.
            String sAssetsChannelMap = GsonUtil.INSTANCE.getAssetsFileStr(context, "channel_map.json");
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(CHANNEL_MIGRATE_MAP, sAssetsChannelMap);
            }
        }
        // This key and the two feedback keys below have no fallback. Each entry is written only
        // when the preference exists, so on a first load without them the key is absent and a get
        // returns null.
        str = preferences.getString("service_alive_device_list", null);
        String SERVICE_ALIVE_DEVICE_LIST = "service_alive_device_list";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(SERVICE_ALIVE_DEVICE_LIST, str);
            }
        }
        str = preferences.getString("feedback_batch_upload_interval", null);
        String FEEDBACK_BATCH_UPLOAD_INTERVAL = "feedback_batch_upload_interval";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(FEEDBACK_BATCH_UPLOAD_INTERVAL, str);
            }
        }
        str = preferences.getString("feedback_batch_upload_num", null);
        String FEEDBACK_BATCH_UPLOAD_NUM = "feedback_batch_upload_num";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(FEEDBACK_BATCH_UPLOAD_NUM, str);
            }
        }
        // merge_ad_request_switch falls back to "0", which is also the literal default in
        // getMergeAdRequestSwitch.
        str = preferences.getString("merge_ad_request_switch", null);
        String MERGE_AD_REQUEST_SWITCH = "merge_ad_request_switch";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(MERGE_AD_REQUEST_SWITCH, str);
            }
        } else {
            Logger2.debug("SystemParamsManager", "set silent update switch from default : " + 0);
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(MERGE_AD_REQUEST_SWITCH, "0");
            }
        }
        str = preferences.getString("uninsterested_reason", null);
        String UNINTERESTED_REASON = "uninsterested_reason";
        String UNINTERESTED_REASON_DEFAULT_VALUE = "";
        if (str != null) {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UNINTERESTED_REASON, str);
            }
        } else {
            Map<String, String> map = this.cache;
            if (map != null) {
                map.put(UNINTERESTED_REASON, UNINTERESTED_REASON_DEFAULT_VALUE);
            }
        }

        // The remaining keys use a compact form in which a null from getString becomes the
        // fallback inline. The minor channel ids and no_add_to_carousel_preview fall back to "",
        // and the four timer keys to "10800", "7200", "7200" and "1800".
        String DEF_MINOR_CHANNEL_ID_PHONE = "def_minor_channel_phone";
        String DEF_MINOR_CHANNEL_ID_PAD = "def_minor_channel_pad";
        String DEF_MINOR_SUB_CHANNEL_ID_PHONE = "def_minor_sub_channel_phone";
        String DEF_MINOR_SUB_CHANNEL_ID_PAD = "def_minor_sub_channel_pad";
        String TIMER_THROTTLING_WINDOW = "timer_throttling_window";
        String TIMER_CONTENT_MIN_WINDOW = "timer_content_min_window";
        String TIMER_AD_SEGMENT_AHEAD = "timer_ad_segment_ahead";
        String TIMER_AD_POINT_AHEAD = "timer_ad_point_ahead";
        String NO_ADD_TO_CAROUSEL_PREVIEW = "no_add_to_carousel_preview";
        String OPEN_DOUBLE_CLICK = "open_double_click";
        String OPEN_LONG_PRESS = "open_long_press";

        // Unlike the blocks above, getString is only called when cache is non-null, but the stored
        // result is the same.
        Map<String, String> map = this.cache;
        if (map != null) {
            str = preferences.getString(DEF_MINOR_CHANNEL_ID_PHONE, null);
            map.put(DEF_MINOR_CHANNEL_ID_PHONE, str == null ? "" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(DEF_MINOR_CHANNEL_ID_PAD, null);
            map.put(DEF_MINOR_CHANNEL_ID_PAD, str == null ? "" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(DEF_MINOR_SUB_CHANNEL_ID_PHONE, null);
            map.put(DEF_MINOR_SUB_CHANNEL_ID_PHONE, str == null ? "" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(DEF_MINOR_SUB_CHANNEL_ID_PAD, null);
            map.put(DEF_MINOR_SUB_CHANNEL_ID_PAD, str == null ? "" : str);
        }
        // These timer fallbacks match the literals in getTimerThrottlingWindow,
        // getTimerContentMinWindow and getTimerAdPointAhead; timer_ad_segment_ahead has no getter
        // in this class.
        map = this.cache;
        if (map != null) {
            str = preferences.getString(TIMER_THROTTLING_WINDOW, null);
            map.put(TIMER_THROTTLING_WINDOW, str == null ? "10800" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(TIMER_CONTENT_MIN_WINDOW, null);
            map.put(TIMER_CONTENT_MIN_WINDOW, str == null ? "7200" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(TIMER_AD_SEGMENT_AHEAD, null);
            map.put(TIMER_AD_SEGMENT_AHEAD, str == null ? "7200" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(TIMER_AD_POINT_AHEAD, null);
            map.put(TIMER_AD_POINT_AHEAD, str == null ? "1800" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(NO_ADD_TO_CAROUSEL_PREVIEW, null);
            map.put(NO_ADD_TO_CAROUSEL_PREVIEW, str == null ? "" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(OPEN_DOUBLE_CLICK, null);
            // open_double_click falls back to "1", which makes isOpenDoubleClick return true after
            // a load when nothing was stored.
            map.put(OPEN_DOUBLE_CLICK, str == null ? "1" : str);
        }
        map = this.cache;
        if (map != null) {
            str = preferences.getString(OPEN_LONG_PRESS, null);
            // value still holds "1" from the top of the method, so open_long_press also falls back
            // to "1"; reassigning value earlier would change this default as well.
            map.put(OPEN_LONG_PRESS, str == null ? value : str);
        }
        // Returns the same map object that was just filled, which ensureLoaded and the change
        // listener then assign back to cache.
        return this.cache;
    }

    /**
     * Unlike the other getters, this does not call ensureLoaded and reads whatever cache holds.
     * Before any load the map is null and the result is false; after a load with no stored
     * preference it is true. TextUtils.equals treats null and "1" as unequal rather than throwing.
     */
    public final boolean isOpenDoubleClick() {
        Map<String, String> map = this.cache;
        return TextUtils.equals(map != null ? map.get("open_double_click") : null, "1");
    }

    /**
     * Follows the same rules as isOpenDoubleClick, here for open_long_press. It returns false
     * before a load and true once loaded without a stored value; a stored value counts as true
     * only when it is exactly "1".
     */
    public final boolean isOpenLongPress() {
        Map<String, String> map = this.cache;
        return TextUtils.equals(map != null ? map.get("open_long_press") : null, "1");
    }
}

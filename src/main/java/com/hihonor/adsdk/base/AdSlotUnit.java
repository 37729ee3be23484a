/*
 * Holds one ad slot request: a unit id and an ad count fixed at construction, plus an optional
 * priority set fluently afterwards and kept as its decimal string.
 */
package com.hihonor.adsdk.base;

import com.hihonor.adsdk.common.log.AdLogger;

import androidx.annotation.Keep;

@Keep
public final class AdSlotUnit {

    private final String adUnitId;

    private final int adCount;

    /**
     * Null until setPriority is called, so getPriority can return null.
     */
    private String priority;

    public AdSlotUnit(String adUnitId) {
        // The ad count defaults to 0 when only the unit id is given.
        this(adUnitId, 0);
    }

    public AdSlotUnit(String adUnitId, int adCount) {
        this.adUnitId = adUnitId;
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * 设置广告位请求优先级.
     *
     * @param priority 广告位请求优先级，小于0时为最低优先级
     * @return AdSlotUnit
     */
    public AdSlotUnit setPriority(int priority) {
        // Negative values are only warned about, not rejected; for example, -1 is still stored as
        // "-1".
        if (priority < 0) {
            AdLogger.warn(
                "AdSlotUnit", "If the priority is less than zero, it has the lowest priority.");
        }
        this.priority = String.valueOf(priority);
        return this;
    }
}

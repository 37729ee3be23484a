/* Stand-in for the ad SDK's ad request (the ad network is not rebuilt): slot ids, counts, types. */
package com.hihonor.adsdk.base;

import java.util.ArrayList;
import java.util.List;

public class AdSlot {
    private String slotId;
    private int renderType;
    private int loadType;
    private int adCount = 1;
    private int dataType;
    private Object adContext;
    private long timeOutMillis;
    private List<String> industryIds;
    private List<AdSlotUnit> slotUnitList = new ArrayList<>();

    public String getSlotId() {
        return slotId;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getDataType() {
        return dataType;
    }

    public Object getAdContext() {
        return adContext;
    }

    public long getTimeOutMillis() {
        return timeOutMillis;
    }

    public List<String> getIndustryIds() {
        return industryIds;
    }

    /** The slot units asked for: the list given, else the one slot id with its count. */
    public List<AdSlotUnit> getSlotUnitList() {
        if (slotUnitList.isEmpty() && slotId != null) {
            List<AdSlotUnit> one = new ArrayList<>();
            one.add(new AdSlotUnit(slotId, adCount));
            return one;
        }
        return slotUnitList;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setRenderType(int renderType) {
            slot.renderType = renderType;
            return this;
        }

        public Builder setLoadType(int loadType) {
            slot.loadType = loadType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAdContext(Object adContext) {
            slot.adContext = adContext;
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            slot.timeOutMillis = timeOutMillis;
            return this;
        }

        public Builder setIndustryIds(List<String> industryIds) {
            slot.industryIds = industryIds;
            return this;
        }

        public Builder setSlotUnitList(List<AdSlotUnit> units) {
            slot.slotUnitList = units != null ? units : new ArrayList<>();
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

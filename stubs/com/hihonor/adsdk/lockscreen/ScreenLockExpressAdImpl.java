/* Stand-in for the ad SDK's lock-screen ad as loaded (the ad network is not rebuilt). */
package com.hihonor.adsdk.lockscreen;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd;

public class ScreenLockExpressAdImpl extends ScreenLockExpressAd {
    private boolean cachedData;
    private int loadType;
    private int renderType;

    public ScreenLockExpressAdImpl(BaseAdInfo info) {
        super(info);
    }

    public boolean isCachedData() {
        return cachedData;
    }

    public void setCachedData(boolean cachedData) {
        this.cachedData = cachedData;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}

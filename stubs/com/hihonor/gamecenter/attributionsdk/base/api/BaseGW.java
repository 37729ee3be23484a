/* Stand-in for the game centre SDK's game promotion (the game centre is not rebuilt): the members BaseGWImpl implements. */
package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.bean.Permission;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.download.ExtraInfo;

import java.util.ArrayList;

public interface BaseGW {
    String getTrackId();

    String getRequestId();

    String getResourceId();

    int getJumpType();

    String getExtTrackParam();

    String getImpTrackUrl();

    String getClickTrackUrl(String buttonType);

    String getTrackPos();

    void setExtraInfo(ExtraInfo extraInfo);

    String getTemplateType();

    String getAppPackage();

    String getApkId();

    String getAppName();

    String getIconUrl();

    String getAppVersion();

    String getAppVersionName();

    String getDeveloper();

    String getAppPrivacyUrl();

    int getScreenshotStyle();

    String getScreenshotUrl();

    ArrayList<Permission> getPermission();

    int getCloseFlag();

    String getBrief();

    int getFlag();

    int getTargetAction();

    boolean isCanReserve();

    String getOrderStatus();

    void setOrderStatus(String orderStatus);

    String getTrackParam();

    void setGWListener(GWListener listener);

    GWListener getGWListener();

    String getGmDplinkUrl();

    String getMakDplinkUrl();
}

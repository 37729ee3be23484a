/*
 * Wraps one BaseHnInfo record and serves its fields through the BaseGW interface, turning a
 * missing record or field into "", null or a fixed number so callers need no null checks of their
 * own. Two URL builders take the stored impression or click tracking URL, strip its query and
 * re-append every parameter, swapping placeholder values for live data: the current time, an event
 * id, the position-adjusted track parameter from getTrackParam, the extra track parameter and the
 * joined experiment ids from getExperimentSID. setExtraInfo overwrites the stored track position,
 * which getTrackParam and both URL builders read, so it must run before them for the new position
 * to show up. The listener is held apart from the record and is marked transient.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.net.Uri;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.Permission;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.download.ExtraInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import unnamed.CommonUtils;
import unnamed.DebugLogger;
import unnamed.LogUtils2;
import androidx.annotation.Keep;

@Keep
public class BaseGWImpl implements BaseGW {
    public static final String TAG = "BaseGWImpl";
    /**
     * Set only through setGWListener; being transient, Java serialization skips it and it is null
     * after deserialization.
     */
    public transient GWListener adListener;
    /**
     * May be null; each accessor below checks it before reading, and the field is public so it can
     * also be swapped directly.
     */
    public BaseHnInfo hnInfo;

    public BaseGWImpl(BaseHnInfo hnInfo) {
        this.hnInfo = hnInfo;
    }

    public BaseHnInfo getHnInfo() {
        return this.hnInfo;
    }

    @Override
    public String getTrackId() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        // String getters fall back to "" when the record or field is missing; getExtTrackParam,
        // getTemplateType, getDeveloper, getAppPrivacyUrl, getScreenshotUrl, getBrief and
        // getOrderStatus fall back to null instead.
        return (baseHnInfo == null || baseHnInfo.getTrackId() == null) ? "" : this.hnInfo.getTrackId();
    }

    @Override
    public String getRequestId() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getRequestId() == null) ? "" : this.hnInfo.getRequestId();
    }

    @Override
    public String getResourceId() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getResourceId() == null) ? "" : this.hnInfo.getResourceId();
    }

    @Override
    public int getJumpType() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo != null) {
            return baseHnInfo.getJumpType();
        }
        // No record gives jump type 0, whereas getScreenshotStyle and getTargetAction fall back to
        // -1.
        return 0;
    }

    @Override
    public String getExtTrackParam() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getExtTrackParam() == null) {
            return null;
        }
        return this.hnInfo.getExtTrackParam();
    }

    @Override
    public String getImpTrackUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        // Any missing link in the record to URL chain returns "" without parsing anything.
        if (baseHnInfo == null || baseHnInfo.getCommonTrackUrl() == null || this.hnInfo.getCommonTrackUrl().getImpTrackUrl() == null) {
            return "";
        }
        String impTrackUrl = this.hnInfo.getCommonTrackUrl().getImpTrackUrl();
        Uri parse = Uri.parse(impTrackUrl);
        Set<String> queryParameterNames;
        try {
            // Android's Uri throws UnsupportedOperationException here for opaque URIs, so such a
            // URL ends in the catch and comes back untouched.
            queryParameterNames = parse.getQueryParameterNames();
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG, LogUtils2.appendExceptionMessage(e, new StringBuilder("processUri error: ")));
            return impTrackUrl;
        }
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            CommonUtils.logErrorFormatted(TAG, "parameterNames is null or empty");
            // A URL with no query has no placeholders to replace, so it is returned as stored.
            return impTrackUrl;
        }
        Uri.Builder buildUpon = parse.buildUpon();
        // Clearing first is required because the loop re-appends every parameter; without it each
        // name would appear twice.
        buildUpon.clearQuery();
        // Replace reserved placeholder values with the actual tracking values
        for (String str : queryParameterNames) {
            // getQueryParameter yields only the first value of a name, and the name set holds each
            // name once, so a repeated parameter is rebuilt as a single entry.
            String queryParameter = parse.getQueryParameter(str);
            if ("__EVENT_TIME__".equals(queryParameter)) {
                // Example: "ts=__EVENT_TIME__&pos=3" becomes "ts=<current epoch millis>&pos=3";
                // values that match no placeholder are copied unchanged.
                queryParameter = Long.toString(System.currentTimeMillis());
            } else if ("__EVENT_ID__".equals(queryParameter)) {
                // The impression URL always uses the fixed event id "30001"; the click URL derives
                // its id from the button type instead.
                queryParameter = "30001";
            } else if ("__CHANNEL_INFO__".equals(queryParameter)) {
                queryParameter = getTrackParam();
            } else if ("__EXTRA_JSON__".equals(queryParameter)) {
                queryParameter = getExtTrackParam();
            } else if ("__RESULT_CODE__".equals(queryParameter)) {
                queryParameter = "0";
            } else if ("__RESULT_REASON__".equals(queryParameter)) {
                queryParameter = "SUCCESS";
            } else if ("__EXPERIMENT_SID__".equals(queryParameter)) {
                // If the record carries no experiment key this puts the literal
                // "__EXPERIMENT_SID__" back into the URL.
                queryParameter = getExperimentSID();
            }
            buildUpon.appendQueryParameter(str, queryParameter);
        }
        // The builder re-encodes the rebuilt query when turned into a string.
        return buildUpon.toString();
    }

    @Override
    public String getClickTrackUrl(String str) {
        BaseHnInfo baseHnInfo = this.hnInfo;
        String eventId = "";
        if (baseHnInfo == null || baseHnInfo.getCommonTrackUrl() == null || this.hnInfo.getCommonTrackUrl().getClickTrackUrl() == null) {
            return "";
        }
        String clickTrackUrl = this.hnInfo.getCommonTrackUrl().getClickTrackUrl();
        CommonUtils.logInfoFormatted(TAG, LogUtils2.concat("trackPos ", this.hnInfo.getTrackPos(), " buttonType ", str));
        // Button type "101" gives "40002", "01" gives "40001" and "102" gives "40005"; any other
        // value, null included, leaves eventId as "", so an "__EVENT_ID__" placeholder becomes an
        // empty value.
        if ("101".equals(str)) {
            eventId = "40002";
        } else if ("01".equals(str)) {
            eventId = "40001";
        } else if ("102".equals(str)) {
            eventId = "40005";
        }
        Uri parse = Uri.parse(clickTrackUrl);
        Set<String> queryParameterNames;
        try {
            queryParameterNames = parse.getQueryParameterNames();
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG, LogUtils2.appendExceptionMessage(e, new StringBuilder("processUri error: ")));
            return clickTrackUrl;
        }
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            CommonUtils.logErrorFormatted(TAG, "parameterNames is null or empty");
            return clickTrackUrl;
        }
        Uri.Builder buildUpon = parse.buildUpon();
        buildUpon.clearQuery();
        // Replace reserved placeholder values with the actual tracking values
        for (String str2 : queryParameterNames) {
            String queryParameter = parse.getQueryParameter(str2);
            // Same substitution as the impression URL with the time case moved to the else branch;
            // only the event id differs.
            if (!"__EVENT_TIME__".equals(queryParameter)) {
                if ("__EVENT_ID__".equals(queryParameter)) {
                    queryParameter = eventId;
                } else if ("__CHANNEL_INFO__".equals(queryParameter)) {
                    queryParameter = getTrackParam();
                } else if ("__EXTRA_JSON__".equals(queryParameter)) {
                    queryParameter = getExtTrackParam();
                } else if ("__RESULT_CODE__".equals(queryParameter)) {
                    queryParameter = "0";
                } else if ("__RESULT_REASON__".equals(queryParameter)) {
                    queryParameter = "SUCCESS";
                } else if ("__EXPERIMENT_SID__".equals(queryParameter)) {
                    queryParameter = getExperimentSID();
                }
            } else {
                queryParameter = Long.toString(System.currentTimeMillis());
            }
            buildUpon.appendQueryParameter(str2, queryParameter);
        }
        return buildUpon.toString();
    }

    @Override
    public String getTrackPos() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getTrackPos() == null) ? "" : this.hnInfo.getTrackPos();
    }

    @Override
    public void setExtraInfo(ExtraInfo extraInfo) {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || extraInfo == null) {
            return;
        }
        // The real position is stringified by concatenation, so a real position of 5 stores "5" as
        // the track position used by getTrackParam.
        baseHnInfo.setTrackPos("" + extraInfo.getRealPos());
    }

    @Override
    public String getTemplateType() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getTemplateType() == null) {
            return null;
        }
        return this.hnInfo.getTemplateType();
    }

    @Override
    public String getAppPackage() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getPackageName() == null) ? "" : this.hnInfo.getPackageName();
    }

    @Override
    public String getApkId() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getApkId() == null) ? "" : this.hnInfo.getApkId();
    }

    @Override
    public String getAppName() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getAppName() == null) ? "" : this.hnInfo.getAppName();
    }

    @Override
    public String getIconUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getIconUrl() == null) ? "" : this.hnInfo.getIconUrl();
    }

    @Override
    public String getAppVersion() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getVersionCode() == null) ? "" : this.hnInfo.getVersionCode();
    }

    @Override
    public String getAppVersionName() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getVersionName() == null) ? "" : this.hnInfo.getVersionName();
    }

    @Override
    public String getDeveloper() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getDeveloper() == null) {
            return null;
        }
        return this.hnInfo.getDeveloper();
    }

    @Override
    public String getAppPrivacyUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getAppPrivacyUrl() == null) {
            return null;
        }
        return this.hnInfo.getAppPrivacyUrl();
    }

    @Override
    public int getScreenshotStyle() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo != null) {
            return baseHnInfo.getScreenshotStyle();
        }
        return -1;
    }

    @Override
    public String getScreenshotUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getScreenshotUrl() == null) {
            return null;
        }
        return this.hnInfo.getScreenshotUrl();
    }

    @Override
    public ArrayList<Permission> getPermission() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getPermission() == null) {
            return null;
        }
        // A new list is built on each call, so callers may add or remove entries without touching
        // the record's list; the Permission objects inside are still shared.
        return new ArrayList<>(this.hnInfo.getPermission());
    }

    @Override
    public int getCloseFlag() {
        // Always 0, whatever the record holds; getFlag below does the same.
        return 0;
    }

    @Override
    public String getBrief() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo == null || baseHnInfo.getBrief() == null) {
            return null;
        }
        return this.hnInfo.getBrief();
    }

    @Override
    public int getFlag() {
        return 0;
    }

    @Override
    public int getTargetAction() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo != null) {
            return baseHnInfo.getTargetAction();
        }
        return -1;
    }

    @Override
    public boolean isCanReserve() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        // True only when the product type is exactly "67" or "7"; for example "17", null or a
        // missing record all give false.
        return (baseHnInfo == null || baseHnInfo.getProductType() == null || (!"67".equals(this.hnInfo.getProductType()) && !"7".equals(this.hnInfo.getProductType()))) ? false : true;
    }

    @Override
    public String getOrderStatus() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getOrderStatus() == null) ? null : this.hnInfo.getOrderStatus();
    }

    @Override
    public void setOrderStatus(String str) {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo != null) {
            // With no record the status is dropped, and getOrderStatus keeps returning null.
            baseHnInfo.setOrderStatus(str);
        }
    }

    @Override
    public String getTrackParam() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        if (baseHnInfo != null && baseHnInfo.getTrackParam() != null) {
            String trackPos = this.hnInfo.getTrackPos();
            CommonUtils.logInfoFormatted(TAG, DebugLogger.concat("trackPos ", trackPos));
            // Every "pos=0" in the stored parameter is rewritten with the current track position;
            // for example "a=1&pos=0" with track position "4" gives "a=1&pos=4".
            return this.hnInfo.getTrackParam().replace("pos=0", "pos=" + trackPos);
        }
        return "";
    }

    @Override
    public void setGWListener(GWListener gWListener) {
        CommonUtils.logInfoFormatted("BaseAdImpl", "BaseAdImpl setAdListener " + gWListener);
        // Replaces any earlier listener; null is accepted and simply clears it.
        this.adListener = gWListener;
    }

    @Override
    public GWListener getGWListener() {
        return this.adListener;
    }

    // Joins the "experimentSId" array from the extra context; keeps the placeholder if there is none
    public String getExperimentSID() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        // Starts as the placeholder so that a missing record, map or key leaves the URL
        // placeholder untouched.
        String result = "__EXPERIMENT_SID__";
        if (baseHnInfo != null) {
            Map<String, Object> extraContextMap = baseHnInfo.getExtraContextMap();
            if (extraContextMap != null && extraContextMap.containsKey("experimentSId")) {
                Object value = extraContextMap.get("experimentSId");
                // Once the key exists the result is "" unless a non-empty String[] is found, so a
                // null value, a wrong type or an empty array all yield "".
                result = "";
                if (value != null) {
                    if (value instanceof String[]) {
                        String[] values = (String[]) value;
                        if (values.length != 0) {
                            // Example: {"a", "b"} becomes "a,b"; a single element is returned
                            // without a comma.
                            result = String.join(",", values);
                        }
                    } else {
                        // Values of any other type, such as a List of strings, are only logged and
                        // produce "".
                        CommonUtils.logInfoFormatted("IdUtil", "object is not instanceof String[]");
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String getGmDplinkUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        // Both deep-link getters return "" when the record or link is missing, never null.
        return (baseHnInfo == null || baseHnInfo.getGmDplink() == null) ? "" : this.hnInfo.getGmDplink();
    }

    @Override
    public String getMakDplinkUrl() {
        BaseHnInfo baseHnInfo = this.hnInfo;
        return (baseHnInfo == null || baseHnInfo.getMktDplink() == null) ? "" : this.hnInfo.getMktDplink();
    }
}

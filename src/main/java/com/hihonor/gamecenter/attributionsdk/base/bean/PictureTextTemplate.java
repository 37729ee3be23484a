/*
 * A picture-and-text template that holds a title and a More block with game and market deeplinks,
 * pass-through JSON, channel info and tracking links. On a click it launches the deeplinks through
 * DeeplinkManage, then sends a report. The report's click link comes from getClickTrackUrl, which
 * swaps macro values in the link's query for live values. When More is absent, a click does
 * nothing.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import android.content.Context;
import android.net.Uri;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

import java.io.Serializable;
import java.util.Set;

import unnamed.BaseReport;
import unnamed.CommonUtils;
import unnamed.HnReport;
import androidx.annotation.Keep;
import unnamed.TrackEventBuilder;

/**
 * 图文模版
 *
 */
@Keep
public class PictureTextTemplate extends BaseTemplate implements Serializable {
    public static final String TAG = "PictureTextTemplate";

    private More more;

    private Title title;

    /**
     * 标题
     */
    @Keep
    public static class Title implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 跳转信息
     */
    @Keep
    public static class More implements Serializable {

        // 游戏dplink
        private String gameDplink;

        // 应用市场dplink
        private String marketDplink;

        // 透传参数
        private String extraJson;

        // 渠道信息
        private String channelInfo;

        // 通用数据打点信息
        private CommonTrackUrl commonTrackUrl;

        public String getGameDplink() {
            return gameDplink;
        }

        public String getMarketDplink() {
            return marketDplink;
        }

        public String getExtraJson() {
            return (extraJson == null) ? "" : extraJson;
        }

        public String getChannelInfo() {
            return channelInfo;
        }

        public CommonTrackUrl getCommonTrackUrl() {
            return commonTrackUrl;
        }
    }

    public More getMore() {
        return more;
    }

    public Title getTitle() {
        return title;
    }

    @Override
    public void onClick(Context context) {
        if (more != null) {
            // The package name and the priority flag are read from HnGW's config on every click,
            // so config changes apply to the next click.
            DeeplinkManage.startDeeplink(context, more.getGameDplink(), more.getMarketDplink(),
                    HnGW.get().getCfg().getpName(), HnGW.get().getCfg().isPriorityUseGcDownload());

            HnEventBean hnEventBean = getHnEventBean();

            // "03" is the only tag for which getClickTrackUrl can return a non-empty link, so this
            // value must match the check there.
            String clickTrackUrl = getClickTrackUrl("03");

            BaseReport report = new HnReport(hnEventBean);
            TrackEventBuilder eventBuilder = report.eventBuilder;
            hnEventBean.getTemplateType();
            // Source, scene and event type are assigned before build() is called, and that call
            // produces this report's eventId.
            eventBuilder.source = "01";
            eventBuilder.scene = "03";
            eventBuilder.eventType = "08";
            report.eventId = eventBuilder.build();
            report.params.put("eventType", "02");
            report.params.put("type", "1");
            report.clickTrackUrl = clickTrackUrl;
            report.report();
        }
    }

    /**
     * Returns "" when more is null, more.getCommonTrackUrl() is null or tag is not "03", since
     * More has no null fallback of its own.
     */
    public String getClickTrackUrl(String tag) {
        if (more == null || more.getCommonTrackUrl() == null || !tag.equals("03")) {
            return "";
        }
        String url = more.getCommonTrackUrl().getClickTrackUrl();
        Uri uri = Uri.parse(url);

        Set<String> parameterNames = null;
        try {
            // getQueryParameterNames throws UnsupportedOperationException for a non-hierarchical
            // URI such as a mailto: link. Any failure here therefore returns the link unchanged.
            parameterNames = uri.getQueryParameterNames();
        } catch (Exception e) {
            CommonUtils.logErrorFormatted(TAG, "processUri error: " + e.getMessage());
            // 解析参数失败时返回原始链接
            return url;
        }

        if (parameterNames == null || parameterNames.isEmpty()) {
            CommonUtils.logErrorFormatted(TAG, "parameterNames is null or empty");
            return url;
        }

        // clearQuery keeps the scheme, authority, path and fragment, and the loop below re-adds
        // every parameter, so only macro values change.
        Uri.Builder newBuilder = uri.buildUpon().clearQuery();

        // 替换链接中的宏参数
        for (String parameterName : parameterNames) {
            // Names come in order of first appearance, and getQueryParameter returns only the
            // first decoded value, so a repeated parameter ends up once with its first value. For
            // example, ?t=__EVENT_TIME__&c=__CHANNEL_INFO__&k=v gives t the current millis, gives
            // c the value of more.getChannelInfo(), and leaves k as v.
            String value = uri.getQueryParameter(parameterName);

            if ("__EVENT_TIME__".equals(value)) {
                value = Long.toString(System.currentTimeMillis());
            } else if ("__EVENT_ID__".equals(value)) {
                value = "40003";
            } else if ("__CHANNEL_INFO__".equals(value)) {
                value = more.getChannelInfo();
            } else if ("__EXTRA_JSON__".equals(value)) {
                value = more.getExtraJson() == null ? "" : more.getExtraJson();
            } else if ("__RESULT_CODE__".equals(value)) {
                value = "0";
            } else if ("__RESULT_REASON__".equals(value)) {
                value = "SUCCESS";
            }

            // A value must equal a macro exactly to be replaced. Anything else, including a macro
            // inside longer text, is appended as it was and re-encoded by the builder.
            newBuilder.appendQueryParameter(parameterName, value);
        }
        return newBuilder.toString();
    }
}

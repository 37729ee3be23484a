/*
 * Gathers the parameters for one attribution event, logs them, and hands them to the analytics
 * instance registered for the configured package, then optionally fires a tracking request. A
 * constructor seeds baseParams from an ad or event bean. Callers or subclasses may then set
 * eventId, extraParams and commonTrackUrl before calling report(). report() adds device and media
 * fields from the shared config and merges all three maps into mergedParams. TrackCallback only
 * logs the HTTP outcome of the tracking call.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.Serializable;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class BaseEvent implements Serializable {
    public String eventId = "";
    public final SourceInfo sourceInfo = new SourceInfo();
    public final HnGWConfig config = HnGW.get().getCfg();
    /**
     * report() adds to this map without clearing it first, so a second call keeps the entries from
     * the first.
     */
    public final LinkedHashMap<String, String> mergedParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> systemParams = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> baseParams = new LinkedHashMap<>();
    public String commonTrackUrl = "";

    static {
        // Touching OkHttpClient.Companion makes the OkHttp client class load before the
        // instrumentation hook is initialised, once per class load.
        Object o = OkHttpClient.Companion;
        NBSOkHttp3Instrumentation.init();
    }

    public BaseEvent(BaseGW baseGW) {
        // A null argument leaves baseParams empty, so the event then carries only extra and system
        // fields.
        if (baseGW != null) {
            baseParams.put("traceId", baseGW.getTrackId());
            baseParams.put("reqId", baseGW.getRequestId());
            // eventTimeStamp marks when the event object was created, while report() adds
            // reportTimeStamp at send time.
            baseParams.put("eventTimeStamp", "" + System.currentTimeMillis());
            baseParams.put("trackingPackageName", baseGW.getAppPackage());
            baseParams.put("sourceMediaPkg", config.getpName());
            baseParams.put("templateType", baseGW.getTemplateType());
        }
    }


    public BaseEvent(HnEventBean hnEventBean) {
        // Unlike the ad constructor, this one sets no package fields (trackingPackageName,
        // sourceMediaPkg).
        if (hnEventBean != null) {
            baseParams.put("traceId", hnEventBean.getTrackId());
            baseParams.put("reqId", hnEventBean.getRequestId());
            baseParams.put("eventTimeStamp", "" + System.currentTimeMillis());
            baseParams.put("templateType", hnEventBean.getTemplateType());
        }
    }

    public final void report() {
        systemParams.put("mediaType", config.getMediaType());
        systemParams.put("mediaVersion", config.getMediaVersion());
        systemParams.put("reportSdkVersion", ((ReportConfigHolder.Holder) null).config.sdkVersion);
        systemParams.put("hType", config.gethType());
        systemParams.put("terminalType", config.getTerminalType());
        systemParams.put("reportTimeStamp", "" + System.currentTimeMillis());
        systemParams.put("engineVersion", config.getEngineVersion());
        systemParams.put("pName", config.getpName());
        systemParams.put("udid", config.getUdid());
        systemParams.put("oaidHw", config.getOaidHw());
        systemParams.put("oaidRy", config.getOaidRy());
        systemParams.put("openId", config.getOpenId());
        systemParams.put("uid", config.getUid());
        systemParams.put("isAdRecommend", "" + config.isAdRecommend());
        systemParams.put("isPersonalRecommend", "" + config.isPersonalRecommend());
        // Later putAll calls win on shared keys: system fields override base fields, which
        // override extra ones. The base map first goes through GsonUtil.a so that it fits the
        // String-valued merged map.
        mergedParams.putAll(extraParams);
        mergedParams.putAll(GsonUtil.a(baseParams));
        mergedParams.putAll(systemParams);
        // Any eventId key that ended up in the merged map is dropped, because eventId is passed to
        // onEvent on its own.
        mergedParams.remove("eventId");
        LogUtil.i("BaseEvent", " HA*****************************HA ");
        LogUtil.i("BaseEvent", " event_id " + eventId);
        LogUtil.i("BaseEvent", " eventMap " + GsonUtil.b(mergedParams));
        LogUtil.i("BaseEvent", " HA*****************************HA ");
        HiAnalyticsManager.getInstance();
        String packageName = config.getpName();
        HiAnalyticsInstance instance;
        // An empty package name selects the cache's default instance; otherwise the instance
        // registered under that package is used. If no instance is registered, the event is only
        // logged as an error.
        if (TextUtils.isEmpty(packageName)) {
            instance = HiAnalyticsInstanceCache.getInstance().getDefaultInstance();
        } else {
            instance = HiAnalyticsInstanceCache.getInstance().instances.get(packageName);
        }
        if (instance == null) {
            LogUtil.e("HiAnalyticsManage", StringHelper.concat("report object is null -> ", packageName));
        } else if (TextUtils.isEmpty(packageName)
                || HiAnalyticsInstanceCache.getInstance().instances.get(packageName) != null) {
            // The same merged map is sent twice, as event type 1 and then as type 0, and each send
            // is followed by onReport for that type.
            instance.onEvent(1, eventId, mergedParams);
            instance.onReport(1);
            instance.onEvent(0, eventId, mergedParams);
            instance.onReport(0);
        } else {
            LogUtil.w("HiAnalyticsManage", "current haInstance is not init");
        }
        // The tracking request is queued asynchronously and does not hold up report(); an empty
        // URL skips it.
        if (!commonTrackUrl.isEmpty()) {
            LogUtil.i("BaseEvent", "commonTrackUrl" + commonTrackUrl);
            RetrofitHolder.getInstance().getService().track(commonTrackUrl).enqueue(new TrackCallback());
        }
    }
}

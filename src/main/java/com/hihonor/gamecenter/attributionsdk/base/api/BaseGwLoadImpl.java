/*
 * Loads game-list entries for one resource slot and reports the outcome to a listener. The entries
 * come from a local SQLite cache, from a network request, or, for later pages, from slicing data
 * already held in PageDataUtils. Callers set the resource, listener and optional extra context
 * before loadGW. loadGW checks SDK initialization, and statLoad validates the slot and picks the
 * source from the resource's load type. Both sources feed onLoadResult through one ApiCallback,
 * which routes failures to onFailCheck and non-empty results to the subclass's onGWLoaded, saving
 * type-1 network results to the cache first when pre-caching is on. Each failure callback clears
 * mListener, so a listener gets at most one failure until it is set again.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;
import com.hihonor.gamecenter.attributionsdk.base.net.request.BaseRequest;
import com.hihonor.gamecenter.attributionsdk.base.net.request.DeviceData;
import com.hihonor.gamecenter.attributionsdk.base.net.request.MediaData;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AdCall;
import unnamed.AdResponseHandler;
import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.AttributionDbHelper;
import unnamed.DebugLogger;
import unnamed.DeviceProps;
import androidx.annotation.Keep;
import unnamed.LogUtils;
import unnamed.MultiCallbackHandler;
import unnamed.NetworkUtils;
import unnamed.PageDataUtils;
import unnamed.ReportEvent;
import unnamed.ReportEventImpl;
import unnamed.RetrofitCallback;
import unnamed.RetrofitHolder;
import unnamed.ScreenUtils;
import unnamed.SdkEnv;
import unnamed.ServiceContainer;
import com.hihonor.android.support.utils.device.NetworkUtil;

/**
 * 广告加载抽象类
 */
@Keep
public abstract class BaseGwLoadImpl<LISTENER extends BaseListener>
    implements IGWLoad<LISTENER> {

    private static final String LOG_TAG = "BaseGwLoadImpl";

    /**
     * Listener for the current load, volatile so a write on one thread is seen on others. It is
     * set to null after a failure callback, so a later failure finds no listener and is only
     * logged.
     */
    public volatile LISTENER mListener;

    /**
     * Slot description read on every loadGW. Its load type picks cache or network, its page size
     * and index choose the paging path, and its resource id keys the cache rows. A non-paging load
     * needs it non-null with a non-empty id, or fails with 30003 or 30004.
     */
    public Resource resource;

    /**
     * Caller's extra context. It is copied, minus experimentSId, into the request only for media
     * type "017", and it is attached to every successful response handed to onGWLoaded.
     */
    public Map<String, Object> extraContextMap;

    /**
     * Request id regenerated as a random UUID at the start of each non-paging load. It names the
     * request in logs, failure messages, the failure report event, the traceid header and the rows
     * saved to the cache.
     */
    private String mReqId;

    /**
     * Numbers each returned entry with a 1-based track position stored as a string, so a
     * three-entry list gets "1", "2" and "3". Callers pass only a non-null, non-empty list,
     * because responseList.size() would throw on null.
     */
    private void checkAdCount(BaseGWInfoResp resp) {
        int adCount = 0;
        if (resp.getGameList() != null) {
            adCount = resp.getGameList().size();
        }
        List<? extends BaseHnInfo> responseList = resp.getGameList();
        int responseCount = responseList.size();
        Object[] objects = new Object[2];
        objects[0] = adCount;
        objects[1] = responseCount;
        CommonUtils.logInfoFormatted(LOG_TAG, "checkAdCount, adCount=%s, responseCount=%s",
            objects);
        for (int position = 0; position < responseCount; position++) {
            if (position < adCount) {
                responseList.get(position).setTrackPos(position + 1 + "");
            }
        }
        if (responseCount <= adCount) {
            CommonUtils.logInfoFormatted(LOG_TAG,
                "ad count equals response ad count.");
            return;
        }
        List<BaseHnInfo> discardList = new ArrayList<>();
        for (int position = 0; position < responseCount; position++) {
            if (position < adCount) {
                discardList.add(responseList.get(position));
            }
        }
        resp.setGameList(discardList);
    }

    /**
     * 判断网络是否可用
     *
     * @return 网络是否可用标志
     */
    private boolean checkNetWorkEnable(ApiCallback<BaseGWInfoResp> listener) {
        // Checks connectivity with the SDK context. When there is none, it reports code 1012 to
        // the given callback (if any), logs a warning and returns false.
        boolean isEnable = NetworkUtil.isNetworkAvailable(HnGW.get().getContext());
        if (!isEnable) {
            if (listener != null) {
                listener.onFailure(String.valueOf(1012),
                    new Throwable(
                        "The network may appear as error, or you are not connected to the network. Please check the network and try again."));
            }
            CommonUtils.logWarnFormatted(LOG_TAG, "The network "
                + "may appear as error, or you are not connected to the network. Please check the "
                + "network and try again.");
        }
        return isEnable;
    }

    /**
     * Joins each entry's apk id into a bracketed, comma-separated string, e.g. ids a and b give
     * "[a,b]". An empty list gives "[]".
     */
    private String getAppIds(List<BaseHnInfo> list) {
        StringBuilder reportBuilder = new StringBuilder("[");
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            reportBuilder.append(list.get(i).getApkId());
            if (i < listSize - 1) {
                reportBuilder.append(",");
            }
        }
        reportBuilder.append("]");
        return reportBuilder.toString();
    }

    /**
     * Failure path used when the SDK is not initialized. Unlike onFailCheck it sends no report
     * event, and it clears the listener so the listener is told only once.
     */
    private void handleNotInit(String code, String msg) {
        if (mListener != null) {
            mListener.onFailed(String.valueOf(code), msg);
            mListener = null;
        }
    }

    /**
     * Starts a non-paging load. It issues a fresh request id, validates the slot, then reads the
     * cache (load type 2) or sends a network request (types 0 and 1). Any other load type ends
     * with no callback to the listener.
     */
    private void statLoad() {
        mReqId = UUID.randomUUID().toString();
        CommonUtils.logInfoFormatted(LOG_TAG, "Start requesting ads. " + mReqId);

        // A failed check has already notified and cleared the listener inside onFailCheck.
        if (!checkRequestCondition()) {
            CommonUtils.logInfoFormatted(LOG_TAG, "Check request condition fail");
            return;
        }

        // Both sources report through this callback. Success becomes code "0"; a failure keeps its
        // code, and the request id is put in front of the cause message. onLoadResult handles the
        // rest.
        ApiCallback<BaseGWInfoResp> callback = new ApiCallback<BaseGWInfoResp>() {
            @Override
            public void onSuccess(BaseGWInfoResp response) {
                onLoadResult(String.valueOf(0), "success", response);
            }

            @Override
            public void onFailure(String code, Throwable cause) {
                onLoadResult(code, "client reqId : " + mReqId + "," + cause.getMessage(), null);
            }
        };

        RetrofitHolder.getInstance();
        CommonUtils.logInfoFormatted("HnRepository", "preLoad loadType:" + resource.getLoadType());
        int loadType = resource.getLoadType();
        // The cache path runs synchronously, so the listener can be called before loadGW returns.
        if (loadType == 2) {
            // 从数据库读取缓存的广告
            CommonUtils.logInfoFormatted("HnRepository",
                DebugLogger.concat("requestCache mClientReqId: ", mReqId));
            String resourceId = resource.getResourceId();
            ArrayList<BaseHnInfo> cacheList = null;
            // A query error is caught inside and leaves the list empty; an error anywhere else in
            // this block leaves cacheList null. In both cases the empty or missing list reaches
            // onLoadResult, which turns it into failure 30005.
            try {
                ArrayList<BaseHnInfo> queryList = new ArrayList<>();
                SQLiteDatabase readableDatabase = AttributionDbHelper.getInstance().getReadableDatabase();
                if (readableDatabase != null) {
                    try {
                        MultiCallbackHandler.queryByResourceId(queryList, readableDatabase, resourceId);
                    } catch (Exception e) {
                        CommonUtils.logErrorFormatted("BaseHnInfoDaoImpl",
                            LogUtils.appendMessage(e, new StringBuilder("")));
                    }
                }
                CommonUtils.logInfoFormatted("HnRepository",
                    "queryAdCache currentTime = " + System.currentTimeMillis());
                cacheList = queryList;
            } catch (Exception e) {
                CommonUtils.logErrorFormatted("HnRepository", LogUtils.appendMessage(e,
                    new StringBuilder("queryAdCache, getCacheADData error, Exception: ")));
            }
            // The cached result is stamped with the current time, marked as cached and passed to
            // onSuccess directly, with no network check. Because the load type here is 2,
            // onLoadResult does not write these entries back to the cache.
            BaseGWInfoResp cacheResp = new BaseGWInfoResp();
            cacheResp.setResponseTimeMillis(System.currentTimeMillis());
            cacheResp.setCachedData(true);
            cacheResp.setGameList(cacheList);
            callback.onSuccess(cacheResp);
        } else if (loadType == 0 || loadType == 1) {
            // 调用retrofit请求广告
            CommonUtils.logInfoFormatted("HnRepository", "requestAd");
            // Network path: params bundle the request id, slot, callback and extra context. They
            // go to the AdResponseHandler that handles the Retrofit response.
            HnParams.Builder paramsBuilder = new HnParams.Builder();
            paramsBuilder.reqId = mReqId;
            paramsBuilder.resource = resource;
            paramsBuilder.apiCallback = callback;
            paramsBuilder.extraContextMap = extraContextMap;
            HnParams params = new HnParams(paramsBuilder);
            Context context = HnGW.get().getContext();
            HnGWConfig cfg = HnGW.get().getCfg();
            BaseRequest request = new BaseRequest();
            DeviceData.Builder deviceBuilder = new DeviceData.Builder();
            cfg.getMediaVersion();
            deviceBuilder.connectionType = NetworkUtils.getNetworkType(context);
            GrsApp grsApp = GrsApp.getInstance();
            SdkEnv sdkEnv = SdkEnv.Holder.instance;
            deviceBuilder.countryCode = grsApp.getIssueCountryCode(sdkEnv.context);
            deviceBuilder.deviceType = DeviceProps.getDeviceType();
            deviceBuilder.make = Build.MANUFACTURER;
            deviceBuilder.model = Build.MODEL;
            // Configuration orientation 2 is landscape and is sent as 1; portrait and any other
            // value are sent as 0.
            deviceBuilder.orientation =
                context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
            deviceBuilder.osVersion = Build.VERSION.RELEASE;
            deviceBuilder.ppi = context.getResources().getDisplayMetrics().densityDpi;
            // 屏幕宽高按屏幕状态分别缓存
            int screenWidth;
            if (DeviceProps.isExpandedScreen()) {
                // -1 marks a width not yet measured. The check is repeated under the ScreenUtils
                // lock so concurrent loads measure it once, and the value is reused for all later
                // requests in that screen state.
                if (ScreenUtils.expandedWidth == -1) {
                    synchronized (ScreenUtils.class) {
                        if (ScreenUtils.expandedWidth == -1) {
                            ScreenUtils.expandedWidth = ScreenUtils.INSTANCE.getDisplayMetrics(context).widthPixels;
                        }
                    }
                }
                screenWidth = ScreenUtils.expandedWidth;
            } else {
                if (ScreenUtils.normalWidth == -1) {
                    synchronized (ScreenUtils.class) {
                        if (ScreenUtils.normalWidth == -1) {
                            ScreenUtils.normalWidth = ScreenUtils.INSTANCE.getDisplayMetrics(context).widthPixels;
                        }
                    }
                }
                screenWidth = ScreenUtils.normalWidth;
            }
            deviceBuilder.screenWidth = screenWidth;
            int screenHeight;
            if (DeviceProps.isExpandedScreen()) {
                // Same per-state lazy measurement as the width above, for height.
                if (ScreenUtils.expandedHeight == -1) {
                    synchronized (ScreenUtils.class) {
                        if (ScreenUtils.expandedHeight == -1) {
                            ScreenUtils.expandedHeight = ScreenUtils.INSTANCE.getDisplayMetrics(context).heightPixels;
                        }
                    }
                }
                screenHeight = ScreenUtils.expandedHeight;
            } else {
                if (ScreenUtils.normalHeight == -1) {
                    synchronized (ScreenUtils.class) {
                        if (ScreenUtils.normalHeight == -1) {
                            ScreenUtils.normalHeight = ScreenUtils.INSTANCE.getDisplayMetrics(context).heightPixels;
                        }
                    }
                }
                screenHeight = ScreenUtils.normalHeight;
            }
            deviceBuilder.screenHeight = screenHeight;
            deviceBuilder.magicUiVersion = DeviceProps.getRomVersion();
            deviceBuilder.timeStamp = System.currentTimeMillis();
            deviceBuilder.oaid = cfg.getOaidRy();
            deviceBuilder.hwOaid = cfg.getOaidHw();
            deviceBuilder.udid = cfg.getUdid();
            deviceBuilder.uid = cfg.getUid();
            deviceBuilder.isPersonalRecommend = cfg.isPersonalRecommend();
            deviceBuilder.language = DeviceProps.getLocale(context);
            request.setDeviceData(new DeviceData(deviceBuilder));
            MediaData data = new MediaData();
            data.setMediaType(params.getResource().getMediaType());
            data.setMediaPackage(cfg.getpName());
            data.setAppVersion(cfg.getMediaVersion());
            data.setSdkVersion(sdkEnv.sdkVersion);
            request.setMediaData(data);
            request.setResource(params.getResource());
            // Extra context goes into the request only for media type "017". It is copied into a
            // new map first, so removing experimentSId leaves the caller's map unchanged.
            if (params.getExtraContextMap() != null && TextUtils.equals(data.getMediaType(), "017")) {
                HashMap<String, Object> contextMap = new HashMap<>(params.getExtraContextMap());
                contextMap.remove("experimentSId");
                request.setRequestContext(contextMap);
            }
            params.getReqId();
            HashMap<String, Object> headers = new HashMap<>();
            headers.put("traceid", params.getReqId());
            // The signed string joins the request id, media type, udid, both OAIDs and resource id
            // with no separators. A null part is appended as the text "null".
            String signContent = params.getReqId() + data.getMediaType() + cfg.getUdid()
                + cfg.getOaidRy() + cfg.getOaidHw() + params.getResource().getResourceId();
            String secret = HnGW.get().getCfg().getSecret();
            String sign = null;
            try {
                // HMAC-SHA256 keyed with the UTF-8 bytes of the configured secret. Each digest
                // byte becomes two lowercase hex digits, with a leading 0 for values below 16,
                // e.g. 0x0A gives "0a", so the 32-byte digest yields 64 characters.
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] digest = mac.doFinal(signContent.getBytes());
                StringBuilder hexBuilder = new StringBuilder();
                for (int i = 0; digest != null && i < digest.length; i++) {
                    String hex = Integer.toHexString(digest[i] & 0xff);
                    if (hex.length() == 1) {
                        hexBuilder.append('0');
                    }
                    hexBuilder.append(hex);
                }
                sign = hexBuilder.toString().toLowerCase();
            } catch (Exception e) {
                CommonUtils.logErrorFormatted("SignatureUtils", "sign message error " + e);
            }
            // If signing threw, sign is still null and the auth header is sent as an empty string
            // rather than left out.
            headers.put("auth", TextUtils.isEmpty(sign) ? "" : sign);
            headers.put("appVersion", data.getAppVersion());
            headers.put("sdkVersion", data.getSdkVersion());
            CommonUtils.logInfoFormatted("HnGameListRequest",
                "AdRepository#requestAdInfo#Start load" + params.getReqId());
            // The body is the Gson JSON of the request. enqueue sends it asynchronously, so
            // statLoad returns before any result, and the response goes to a RetrofitCallback
            // wrapping an AdResponseHandler built from params.
            AdCall adCall = RetrofitHolder.getInstance().getApiService()
                .requestGameList(headers, GsonUtil.toJson(request));
            AdResponseHandler responseHandler = new AdResponseHandler(params);
            RetrofitCallback retrofitCallback = new RetrofitCallback(responseHandler);
            adCall.call.enqueue(retrofitCallback);
        }
    }

    /**
     * Validates the slot before a load, and each failure goes through onFailCheck, which reports
     * it and clears the listener. A null resource gives 30003; a null or empty resource id gives
     * 30004.
     */
    public boolean checkRequestCondition() {
        CommonUtils.logInfoFormatted(LOG_TAG, "Check request condition.");
        if (resource == null) {
            onFailCheck(
                String.valueOf(30003),
                "Please set AdSlot correctly.", false);
            CommonUtils.logWarnFormatted(LOG_TAG,
                "Please set AdSlot correctly.");
            return false;
        }

        if (TextUtils.isEmpty(resource.getResourceId())) {
            onFailCheck(
                String.valueOf(30004),
                "SlotId is empty.Please set the correct slotId.", false);
            CommonUtils.logWarnFormatted(LOG_TAG,
                "SlotId is empty.Please set the correct slotId.");
            return false;
        }
        return true;
    }

    /**
     * Subclasses return true to have successful load-type-1 network results saved as the slot's
     * cache. By default nothing is saved.
     */
    public boolean isSupportPreCache() {
        return false;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadGW() {
        // Pages after the first, when a page size is set, are served from PageDataUtils.dataList
        // with no network request, init check or new request id. The first page and non-paging
        // loads go through statLoad.
        if (resource != null && resource.getPageSize() > 0 && resource.getPageIndex() > 1) {
            CommonUtils.logInfoFormatted(LOG_TAG,
                "loadAd Pagination mode second and subsequent data requests getPageSize(): "
                    + resource.getPageSize()
                    + ", PageIndex: " + resource.getPageIndex());
            // 分页模式下从已加载的数据中循环取出当前页
            int pageSize = resource.getPageSize();
            int pageIndex = resource.getPageIndex();
            // This path needs the listener to be a PictureTextGWLoadListener, because the cast
            // throws otherwise. The listener is not cleared here, so later pages reuse it.
            PictureTextGWLoadListener listener = (PictureTextGWLoadListener) mListener;
            ArrayList<PictureTextExpressGW> dataList = PageDataUtils.dataList;
            // With no held data, nothing is delivered and the listener gets no callback.
            if (dataList != null && !dataList.isEmpty()) {
                CommonUtils.logValue("PageDataUtils",
                    "handlePagination dataList: " + PageDataUtils.dataList.size());
                // Slices a snapshot copy, so the page is built from the list as it was at this
                // moment.
                ArrayList<PictureTextExpressGW> allList = new ArrayList<>(PageDataUtils.dataList);
                ArrayList<PictureTextExpressGW> pageList = new ArrayList<>();
                int totalSize = allList.size();
                // When fewer entries are held than one page needs, the whole list is delivered as
                // the page.
                if (totalSize < pageSize) {
                    CommonUtils.logValue("PageDataUtils",
                        "handlePagination totalSize less than pagesize: ");
                    BaseTemplate template = PageDataUtils.template;
                    if (listener != null) {
                        listener.onLoaded(allList, template);
                    } else {
                        CommonUtils.logErrorFormatted("PageDataUtils",
                            "mListener is null, cannot trigger onLoaded");
                    }
                } else {
                    // Pages wrap around the held list. Example: 5 entries, page size 3, page index
                    // 2. startIndex is 3 % 5 = 3, and the first pass takes entries 3 and 4
                    // (endIndex 5), leaving 1. The second pass starts at 0 and takes entry 0,
                    // giving [3, 4, 0]. Since totalSize is at least pageSize here, at most two
                    // passes run.
                    int startIndex = (pageIndex - 1) * pageSize % totalSize;
                    while (pageSize > 0) {
                        CommonUtils.logValue("PageDataUtils", "startIndex: " + startIndex);
                        int endIndex = Math.min(startIndex + pageSize, totalSize);
                        CommonUtils.logValue("PageDataUtils", "endIndex: " + endIndex);
                        pageList.addAll(allList.subList(startIndex, endIndex));
                        pageSize -= endIndex - startIndex;
                        CommonUtils.logValue("PageDataUtils", "remaining: " + pageSize);
                        startIndex = 0;
                    }
                    CommonUtils.logValue("PageDataUtils",
                        "provideDataList: " + pageList.size());
                    BaseTemplate template = PageDataUtils.template;
                    if (listener != null) {
                        listener.onLoaded(pageList, template);
                    } else {
                        CommonUtils.logErrorFormatted("PageDataUtils",
                            "mListener is null, cannot trigger onLoaded");
                    }
                }
            }
        } else {
            // Non-paging loads need an initialized SDK; otherwise code 30002 goes to the listener
            // without a report event.
            if (!HnGW.get().isInitialized()) {
                CommonUtils.logInfoFormatted(LOG_TAG, "loadAd isInitialized is false");
                handleNotInit(String.valueOf(30002), "the SDK is not initialized");
                return;
            }

            statLoad();
        }
    }

    /**
     * Sends a report event with the message, code and current request id, then calls onFailed and
     * clears the listener. With no listener set it only logs, so a repeated failure sends neither
     * the event nor a callback.
     */
    public void onFailCheck(String code, String msg, boolean report) {
        CommonUtils.logInfoFormatted(LOG_TAG,
            "Load ad on fail code: %s, msg:%s", code, msg);
        if (mListener != null) {
            String reqId = mReqId;
            ReportEvent reportEvent = new ReportEventImpl();
            reportEvent.eventId = "886100000202";
            reportEvent.params.put("message", msg);
            reportEvent.params.put("code", code);
            reportEvent.params.put("reqId", reqId);
            reportEvent.report();
            mListener.onFailed(code, msg);
            mListener = null;
        }
    }

    /**
     * Subclass hook for a successful load. It is called only with code "0" and a non-empty list
     * whose entries carry track positions and which has the extra context attached.
     */
    public abstract void onGWLoaded(String code, String msg, BaseGWInfoResp response);

    /**
     * Single exit for both cache and network results. Any code other than "0" is a failure, and a
     * success with a null or empty list becomes failure 30005.
     */
    public void onLoadResult(String code, String msg, BaseGWInfoResp response) {
        CommonUtils.logInfoFormatted(LOG_TAG,
            "BaseAdLoadImpl#onLoadResult#onResult#ad loaded! code=%s, msg=%s.",
            code, msg);

        if (!code.equals(String.valueOf(0))) {
            onFailCheck(code, msg, true);
        } else {
            if (response != null && response.getGameList() != null
                && !response.getGameList().isEmpty()) {
                checkAdCount(response);

                // Results are saved only for network loads of type 1, and only when the subclass
                // turns on pre-caching.
                if (isSupportPreCache() && resource.getLoadType() == 1) {
                    CommonUtils.logInfoFormatted(LOG_TAG, "PreCache save ad to db");
                    RetrofitHolder.getInstance();
                    String reqId = mReqId;
                    CommonUtils.logInfoFormatted("HnRepository", "save cache.");
                    if (response.getGameList() != null && !response.getGameList().isEmpty()) {
                        HnParams adParams = response.getAdParams();
                        MultiCallbackHandler dao = ServiceContainer.Holder.instance.service;
                        String resourceId = adParams.getResource().getResourceId();
                        // When the DAO's holder flag is false, the table is created before any
                        // rows are deleted or written.
                        if (!((AtomicBoolean) dao.holder).get()) {
                            dao.createTableIfAbsent();
                        }
                        // 先清除该资源位的旧缓存
                        SQLiteDatabase database = AttributionDbHelper.getInstance().getDatabase();
                        if (database != null) {
                            database.delete("BaseHnInfo", "resourceId=?", new String[]{resourceId});
                        }
                        // All entries of one save share this timestamp and the request id, so a
                        // slot's cached rows form one batch that replaces the rows deleted above.
                        long currentTimeMillis = System.currentTimeMillis();
                        // An exception while inserting is logged and stops the remaining inserts.
                        // The result is still delivered to onGWLoaded below.
                        try {
                            List<? extends BaseHnInfo> gameList = response.getGameList();
                            CommonUtils.logInfoFormatted("HnRepository",
                                "saveData list size = " + gameList.size());
                            for (int i = 0; i < gameList.size(); i++) {
                                BaseHnInfo info = gameList.get(i);
                                info.setRequestId(reqId);
                                info.setResourceId(adParams.getResource().getResourceId());
                                ServiceContainer.Holder.instance.service.insertInfo(info, currentTimeMillis);
                                CommonUtils.logInfoFormatted("HnRepository", "preload image.");
                            }
                        } catch (Exception e) {
                            CommonUtils.logErrorFormatted("HnRepository",
                                "saveData, save data error, Exception: ");
                        }
                    } else {
                        CommonUtils.logInfoFormatted("HnRepository",
                            "save cache fail but ad info is null.");
                    }
                }
                // Extra context is attached to cached and network results alike before the
                // subclass sees them.
                response.setExtraContextMap(extraContextMap);
                onGWLoaded(code, msg, response);
            } else {
                // The message carries the request id so this empty-result failure can be matched
                // to its request.
                msg = "Ad loaded,but response or ad data is empty, and reqId is : " + mReqId;
                onFailCheck(String.valueOf(30005), msg, true);
            }
        }

    }

    @Override
    public void setExtraContextMap(Map<String, Object> map) {
        extraContextMap = map;
    }

    @Override
    public void setGWLoadListener(LISTENER listener) {
        // A failure callback clears the listener, so it must be set again before a new load to
        // receive that load's result.
        mListener = listener;
    }

    @Override
    public void setResource(Resource resource) {
        // Takes effect on the next loadGW, which reads the slot again.
        this.resource = resource;
    }
}

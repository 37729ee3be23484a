/*
 * Turns a server response listing games into picture-text items for a listener, favouring games
 * not installed on the device. With no page size it picks up to posNum games, not-installed first
 * and installed ones as filler, parses the template JSON and notifies the listener once. With a
 * positive page size it keeps only not-installed games and hands them to PageDataUtils, early once
 * the first page fills and again at the end. addItem builds each item and fills the game's
 * tracking fields.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGwLoadImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PictureTextGWLoadImpl extends BaseGwLoadImpl<PictureTextGWLoadListener> {
    /**
     * Copied into every item that addItem builds.
     */
    public Activity activity;

    public final void addItem(BaseGWInfoResp baseGWInfoResp, List<PictureTextExpressGW> list, HnParams hnParams,
                         BaseHnInfo baseHnInfo) {
        // Wraps one game as an item and stamps its info with tracking data; the position is taken
        // after the add, so it is 1-based.
        PictureTextExpressGWImpl pictureTextExpressGWImpl = new PictureTextExpressGWImpl(null, baseHnInfo);
        pictureTextExpressGWImpl.activity = this.activity;
        pictureTextExpressGWImpl.setRenderType(this.resource.getRenderType());
        list.add(pictureTextExpressGWImpl);
        // Example: adding to a list of two gives size 3, so the track position is "3".
        baseHnInfo.setTrackPos(list.size() + "");
        baseHnInfo.setTemplateType(this.resource.getTemplateType());
        baseHnInfo.setJumpType(this.resource.getJumpType());
        // A null parameter set or resource leaves the request and resource ids as empty strings.
        baseHnInfo.setRequestId(hnParams == null ? "" : hnParams.getReqId());
        baseHnInfo.setResourceId(hnParams != null && hnParams.getResource() != null ? hnParams.getResource().getResourceId() : "");
        baseHnInfo.setTrackId(baseGWInfoResp.getTrackId());
        baseHnInfo.setExtraContextMap(baseGWInfoResp.getExtraContextMap());
    }

    @Override
    public final void onGWLoaded(String str, String str2, BaseGWInfoResp baseGWInfoResp) {
        // A page size of zero or less selects this single-delivery path; a positive one goes to
        // the paging path below.
        if (this.resource.getPageSize() <= 0) {
            ArrayList<PictureTextExpressGW> gwList = new ArrayList<>();
            String templateInfo = baseGWInfoResp.getTemplateInfo();
            String templateType = baseGWInfoResp.getTemplateType();
            HnParams adParams = baseGWInfoResp.getAdParams();
            HnEventBean.Builder builder = new HnEventBean.Builder();
            builder.setRequestId(adParams == null ? "" : adParams.getReqId());
            builder.setResourceId(adParams != null && adParams.getResource() != null
                    ? adParams.getResource().getResourceId() : "");
            builder.setTemplateType(this.resource.getTemplateType());
            builder.setTrackId(baseGWInfoResp.getTrackId());
            int posNum = baseGWInfoResp.getPosNum();
            // A negative position count becomes zero, which makes the loop below stop on its first
            // game and yields an empty list.
            if (posNum < 0) {
                posNum = 0;
            }
            if (baseGWInfoResp.getGameList() != null) {
                ArrayList<BaseHnInfo> notInstalled = new ArrayList<>();
                ArrayList<BaseHnInfo> installed = new ArrayList<>();
                String inputPackage = "";
                // The caller's package name comes from the extra context map and stays empty when
                // absent or not a String.
                if (this.extraContextMap != null && (this.extraContextMap.get("packageName") instanceof String)) {
                    inputPackage = (String) this.extraContextMap.get("packageName");
                }
                for (int i = 0; i < baseGWInfoResp.getGameList().size(); i++) {
                    BaseHnInfo baseHnInfo = baseGWInfoResp.getGameList().get(i);
                    // The check runs before each game is sorted, so scanning stops once enough
                    // not-installed games exist, and later installed games are never considered.
                    if (notInstalled.size() >= posNum) {
                        CommonUtils.logInfoFormatted("PictureTextGWLoadImpl", "notInstalled " + notInstalled.size() + " installed " + installed.size() + " break num " + posNum);
                        break;
                    } else if (!TextUtils.equals(inputPackage, baseHnInfo.getPackageName()) || (!"017".equals(this.resource.getMediaType()))) {
                        if (PackageUtils.isAppInstalled(HnGW.get().getContext(), baseHnInfo.getPackageName())) {
                            installed.add(baseHnInfo);
                        } else {
                            notInstalled.add(baseHnInfo);
                        }
                    } else {
                        CommonUtils.logInfoFormatted("PictureTextGWLoadImpl",
                                new StringBuilder("inputApp ").append(inputPackage).append("mediaType ").append(this.resource.getMediaType()).toString());
                    }
                }
                // Example: posNum 3 with one not-installed and four installed games gives that one
                // game plus the first two installed, three items in all.
                if (notInstalled.size() >= posNum) {
                    for (int i2 = 0; i2 < notInstalled.size() && i2 != posNum; i2++) {
                        addItem(baseGWInfoResp, gwList, adParams, notInstalled.get(i2));
                    }
                } else {
                    for (int i3 = 0; i3 < notInstalled.size(); i3++) {
                        addItem(baseGWInfoResp, gwList, adParams, notInstalled.get(i3));
                    }
                    int size = posNum - notInstalled.size();
                    for (int i4 = 0; i4 < installed.size() && i4 != size; i4++) {
                        addItem(baseGWInfoResp, gwList, adParams, installed.get(i4));
                    }
                }
            }
            // The template class comes from the template type; missing or unparseable JSON yields
            // a null template, but the listener is still called with the list.
            Class classType = BaseTemplate.getClassType(templateType);
            Gson gson = GsonUtil.gson;
            Object parsed;
            if (templateInfo != null) {
                try {
                    parsed = GsonUtil.gson.fromJson(templateInfo, classType);
                } catch (Exception e) {
                    parsed = null;
                }
            } else {
                parsed = null;
            }
            BaseTemplate template;
            if (parsed != null) {
                template = (BaseTemplate) parsed;
                template.setHnEventBean(builder.build());
            } else {
                template = null;
            }
            // The listener is cleared after one call, so a later response on this loader notifies
            // no one.
            if (this.mListener != null) {
                this.mListener.onLoaded(gwList, template);
                this.mListener = null;
                return;
            }
            return;
        }
        Resource resource = this.resource;
        Map<String, Object> map = this.extraContextMap;
        PictureTextGWLoadListener pictureTextGWLoadListener = this.mListener;
        PageLoadCallback pageLoadCallback = new PageLoadCallback(7, this);
        ArrayList<PictureTextExpressGW> pageList = new ArrayList<>();
        // The paging path needs a resource, a response and a listener; if any is null it logs and
        // delivers nothing.
        if (resource == null || baseGWInfoResp == null || pictureTextGWLoadListener == null) {
            CommonUtils.logErrorFormatted("PageDataUtils", "Invalid input parameters");
            return;
        }
        int pageSize = resource.getPageSize();
        CommonUtils.logInfoFormatted("PageDataUtils", LogUtils2.formatPair(pageSize, resource.getPageIndex(), "pageSize: ", " pageIndex: "));
        if (baseGWInfoResp.getGameList() != null) {
            List<BaseHnInfo> notInstalled = new ArrayList<>();
            String inputPackage = "";
            if (map != null && (map.get("packageName") instanceof String)) {
                inputPackage = (String) map.get("packageName");
            }
            // Installed games are dropped here, unlike the single-delivery path, and a null game
            // list means no delivery at all.
            for (BaseHnInfo info : baseGWInfoResp.getGameList()) {
                if (!TextUtils.equals(inputPackage, info.getPackageName()) || !"017".equals(resource.getMediaType())) {
                    if (!PackageUtils.isAppInstalled(HnGW.get().getContext(), info.getPackageName())) {
                        notInstalled.add(info);
                        // The equality holds only once as the list keeps growing, so at most one
                        // early page is delivered, passed as copies so later additions do not
                        // change it.
                        if (notInstalled.size() == pageSize) {
                            CommonUtils.logInfoFormatted("PageDataUtils", "notInstalled.size(): " + notInstalled.size());
                            PageDataUtils.deliverPage(true, new ArrayList<>(notInstalled), new ArrayList<>(pageList), baseGWInfoResp, resource, pageLoadCallback, pictureTextGWLoadListener);
                        }
                    }
                } else {
                    CommonUtils.logInfoFormatted("PageDataUtils", DebugLogger.concat("shouldSkipInstallModeApp: inputApp ", inputPackage));
                }
            }
            // Example: page size 2 and five not-installed games deliver the first two early, then
            // all five in this final call marked false.
            PageDataUtils.deliverPage(false, notInstalled, pageList, baseGWInfoResp, resource, pageLoadCallback, pictureTextGWLoadListener);
        }
    }
}

/*
 * The game centre SDK's paged delivery (the SDK is not rebuilt; written here beside PictureTextGWLoadImpl,
 * whose PageLoadCallback it takes, and comes in with the ring): the first page
 * goes to the listener as soon as it is full; the whole list is kept (dataList, template) for the
 * later pages that BaseGwLoadImpl.loadGW serves from it.
 */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public final class PageDataUtils {
    public static ArrayList<PictureTextExpressGW> dataList;
    public static BaseTemplate template;

    private PageDataUtils() {
    }

    /**
     * firstPage: notInstalled holds exactly one page, delivered now; otherwise notInstalled holds
     * every game: kept for the later pages, and delivered only when it never filled a page.
     */
    public static void deliverPage(boolean firstPage, List<BaseHnInfo> notInstalled, List<PictureTextExpressGW> pageList,
            BaseGWInfoResp resp, Resource resource, PageLoadCallback callback, PictureTextGWLoadListener listener) {
        for (BaseHnInfo info : notInstalled) {
            callback.addItem(resp, pageList, info);
        }
        template = parseTemplate(resp);
        if (firstPage) {
            listener.onLoaded(pageList, template);
            return;
        }
        dataList = new ArrayList<>(pageList);
        if (notInstalled.size() < resource.getPageSize()) {
            listener.onLoaded(pageList, template);
        }
    }

    private static BaseTemplate parseTemplate(BaseGWInfoResp resp) {
        Class<?> type = BaseTemplate.getClassType(resp.getTemplateType());
        if (resp.getTemplateInfo() == null || type == null) {
            return null;
        }
        try {
            return (BaseTemplate) GsonUtil.gson.fromJson(resp.getTemplateInfo(), type);
        } catch (Exception e) {
            return null;
        }
    }
}

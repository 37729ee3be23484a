/* Stand-in for the game centre SDK's template report (the game centre is not rebuilt): a BaseReport with the template's request, resource and track ids. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

public final class HnReport extends BaseReport {
    public HnReport(HnEventBean bean) {
        if (bean != null) {
            params.put("requestId", bean.getRequestId());
            params.put("resourceId", bean.getResourceId());
            params.put("templateType", bean.getTemplateType());
            params.put("trackId", bean.getTrackId());
        }
    }
}

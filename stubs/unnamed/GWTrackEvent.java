/* Stand-in for the game centre SDK's game report (the game centre is not rebuilt): a BaseReport with the game's package and template. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public class GWTrackEvent extends BaseReport {
    public GWTrackEvent(BaseGW gw) {
        if (gw != null) {
            params.put("packageName", gw.getAppPackage());
            params.put("templateType", gw.getTemplateType());
        }
    }
}

/* The game centre SDK's page item callback, merged by R8 into one class of kinds (the first commit names kind 7, PictureTextGWLoadImpl's): kind 7 adds a game to a page through its PictureTextGWLoadImpl. Comes in with the ring. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

import java.util.List;

public final class PageLoadCallback {
    public final int kind;
    public final Object target;

    public PageLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void addItem(BaseGWInfoResp resp, List<PictureTextExpressGW> list, BaseHnInfo info) {
        if (kind == 7) {
            ((PictureTextGWLoadImpl) target).addItem(resp, list, resp.getAdParams(), info);
        }
    }
}

/* Stand-in for the game centre SDK's game-list answer handler (the game centre is not rebuilt): attaches the request's parameters to the answer and hands it to the request's callback. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

public final class AdResponseHandler {
    private final HnParams params;

    public AdResponseHandler(HnParams params) {
        this.params = params;
    }

    public void onResponse(BaseGWInfoResp resp) {
        if (params.getApiCallback() == null) {
            return;
        }
        if (resp == null) {
            onFailure(new Throwable("empty response"));
            return;
        }
        resp.setAdParams(params);
        resp.setResponseTimeMillis(System.currentTimeMillis());
        params.getApiCallback().onSuccess(resp);
    }

    public void onFailure(Throwable t) {
        if (params.getApiCallback() != null) {
            params.getApiCallback().onFailure(String.valueOf(-1), t);
        }
    }
}

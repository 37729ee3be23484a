/* Stand-in for the game centre SDK's call callback (the game centre is not rebuilt): hands the game-list answer or failure to its handler. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

public final class RetrofitCallback implements RetrofitHolder.Callback<BaseGWInfoResp> {
    private final AdResponseHandler handler;

    public RetrofitCallback(AdResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(BaseGWInfoResp body) {
        handler.onResponse(body);
    }

    @Override
    public void onFailure(Throwable t) {
        handler.onFailure(t);
    }
}

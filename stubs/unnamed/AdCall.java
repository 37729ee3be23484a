/* Stand-in for the game centre SDK's game-list call (the game centre server is not rebuilt): the pending call of RetrofitHolder's stand-in server. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

public final class AdCall {
    public final RetrofitHolder.PendingCall<BaseGWInfoResp> call;

    public AdCall(RetrofitHolder.PendingCall<BaseGWInfoResp> call) {
        this.call = call;
    }
}

/* Stand-in for the game centre SDK's reserve call adapter (the game centre is not rebuilt): hands the stand-in server's reserve answer to a ReserveCallback. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;

public final class CallbackAdapter implements RetrofitHolder.Callback<ReserveResp> {
    private final ReserveCallback callback;

    public CallbackAdapter(ReserveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ReserveResp body) {
        callback.onResult(body);
    }

    @Override
    public void onFailure(Throwable t) {
        callback.onError(String.valueOf(-1), t);
    }
}

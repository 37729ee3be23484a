/*
 * Logs the result of the tracking request that BaseEvent queues: the failure message, or the HTTP
 * status code of any response. The response body is never read.
 */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.net.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TrackCallback implements Callback<BaseBean> {
    @Override
    public final void onFailure(Call<BaseBean> call, Throwable t) {
        LogUtil.i("BaseEvent", t.getMessage());
    }

    @Override
    public final void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        LogUtil.i("BaseEvent", "" + response.code());
    }
}

/*
 * Stand-in for the game centre SDK's server client (the game centre server is not rebuilt): the game
 * list request answers with the games of the data file src/main/assets/games_stand_in.json, a reserve
 * request answers "reserved" (order status 2), a cancellation "not reserved" (order status 0); answers are delivered on the main thread. Nothing is
 * fetched.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class RetrofitHolder {
    private static final RetrofitHolder INSTANCE = new RetrofitHolder();

    private final Api api = new Api();

    public static RetrofitHolder getInstance() {
        return INSTANCE;
    }

    public Api getApiService() {
        return api;
    }

    public Api getApi() {
        return api;
    }

    /** The server's calls, each answered by a pending call. */
    public static final class Api {
        public AdCall requestGameList(Map<String, Object> headers, String body) {
            return new AdCall(new PendingCall<>(() -> {
                Context context = HnGW.get().getContext();
                try (InputStream in = context.getAssets().open("games_stand_in.json")) {
                    byte[] bytes = new byte[in.available()];
                    int read = in.read(bytes);
                    return GsonUtil.fromJson(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8),
                            BaseGWInfoResp.class);
                }
            }));
        }

        public PendingCall<ReserveResp> postReserve(Map<String, Object> headers, String body) {
            return new PendingCall<>(() -> {
                ReserveResp resp = new ReserveResp();
                resp.orderStatus = "2";
                return resp;
            });
        }

        public PendingCall<ReserveResp> cancelReserve(Map<String, Object> headers, String body) {
            return new PendingCall<>(() -> {
                ReserveResp resp = new ReserveResp();
                resp.orderStatus = "0";
                return resp;
            });
        }
    }

    /** A request whose answer is made when it is enqueued and handed to the callback on the main thread. */
    public static final class PendingCall<T> {
        private final java.util.concurrent.Callable<T> answer;

        PendingCall(java.util.concurrent.Callable<T> answer) {
            this.answer = answer;
        }

        public void enqueue(Callback<? super T> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                T body;
                try {
                    body = answer.call();
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onResponse(body);
            });
        }
    }

    /** What a pending call answers to. */
    public interface Callback<T> {
        void onResponse(T body);

        void onFailure(Throwable t);
    }
}

/* Stand-in for the remote config SDK's header interceptor (outside code that can't be had): marks
 * each config request with the app's package as its user agent. */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ConfigHeaderInterceptor implements Interceptor {
    private final String userAgent;

    public ConfigHeaderInterceptor(Context context, String userAgent) {
        this.userAgent = userAgent != null ? userAgent : context.getPackageName();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}

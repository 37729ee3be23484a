/* Stand-in for the HTTP DNS SDK's interceptor (outside code that can't be had): while enabled it
 * would route the configured hosts through the SDK's resolver; here the system's DNS answers, so
 * the request goes on unchanged. */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DnsInterceptor implements Interceptor {
    public volatile boolean enabled = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

/* Stand-in for the mobile network acceleration SDK (outside code that can't be had): it holds the
 * options the app gives it (white-listed domains, HTTP DNS key and timeouts, acceleration service
 * address, remote config) and lets each request go on unchanged, as the SDK does when no
 * acceleration is available. */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class MobileAccelerateInterceptor implements Interceptor {
    public final Options options;

    public MobileAccelerateInterceptor(Context context, Options options) {
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    public static final class Options {
        public String[] domainWhiteList;
        public long dnsTimeout;
        public String[] httpsInterceptList;
        public HttpDnsOptions httpDnsOptions;
        public ServiceUrl accelerateService;
        public boolean enabled;
        public Map<String, String> remoteConfig;

        public static final class HttpDnsOptions {
            public String key;
            public int timeout;
        }

        public static final class ServiceUrl {
            public final String url;

            public ServiceUrl(String url) {
                this.url = url;
            }
        }
    }
}

package unnamed;

import com.hihonor.android.support.net.OkHttpClientBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The help centre's default interceptor: adds its app id, app key and JSON content type headers.
 */
public final class DefaultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return OkHttpClientBuilder.interceptWithHeaders(chain);
    }
}

/* Stand-in for the HTTP DNS SDK's client (outside code that can't be had): builds the Retrofit
 * client on the given OkHttp builder, base address and interceptors. Names resolve through the
 * system's DNS; the SDK's own resolver is not rebuilt. */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpDnsClient {
    public final OkHttpClient okHttpClient;
    private final Builder builder;
    private Retrofit retrofit;

    private HttpDnsClient(OkHttpClient okHttpClient, Builder builder) {
        this.okHttpClient = okHttpClient;
        this.builder = builder;
    }

    /** The Retrofit client, built on first use (a client used only for its OkHttp needs no address). */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create());
            if (builder.baseUrl != null && !builder.baseUrl.isEmpty()) {
                retrofitBuilder.baseUrl(builder.baseUrl);
            }
            try {
                retrofit = retrofitBuilder.build();
            } catch (RuntimeException e) {
                if (builder.exceptionHandler != null) {
                    builder.exceptionHandler.invoke(e);
                }
                throw e;
            }
        }
        return retrofit;
    }

    public static final class Builder {
        public String baseUrl;
        public Function1<? super Throwable, Unit> exceptionHandler;
        private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder okHttpBuilder(OkHttpClient.Builder builder) {
            okHttpBuilder = builder;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpDnsClient build() {
            for (Interceptor interceptor : interceptors) {
                okHttpBuilder.addInterceptor(interceptor);
            }
            return new HttpDnsClient(okHttpBuilder.build(), this);
        }
    }
}

/*
 * Builds OkHttp clients with set connect, read and write timeouts, a pooled and pinged connection
 * setup, strict hostname checks, and a dispatcher capped at 64 concurrent requests. Each overload
 * ends in the four-argument build, which fills in 20-second connect and 30-second read/write
 * timeouts and a DefaultInterceptor when these are not passed. The caller's interceptor is always
 * followed by a RetryInterceptor. interceptWithHeaders is a static step that an interceptor can
 * delegate to, adding app ID, app key and JSON content-type headers read from CoreManager.
 */
package com.hihonor.android.support.net;

import android.text.TextUtils;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.interceptor.RetryInterceptor;
import com.hihonor.framework.common.StrictHostnameVerifier;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DefaultInterceptor;

@NBSInstrumented
public class OkHttpClientBuilder {
    /**
     * Read and write timeout in seconds, used by the overloads that take no timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * Connect timeout in seconds, used by the overloads that take no timeouts.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 20;

    /**
     * Most calls the dispatcher runs at once; further enqueued calls wait in its queue.
     */
    private static final int DEFAULT_MAX_REQUESTS = 64;

    /**
     * Seconds between pings, which OkHttp sends on HTTP/2 and web socket connections to keep them
     * alive.
     */
    private static final int DEFAULT_PING_INTERVAL = 59;

    public static OkHttpClient build() {
        return build(DEFAULT_CONNECT_TIMEOUT, DEFAULT_TIMEOUT);
    }

    public static OkHttpClient build(Interceptor interceptor) {
        return build(DEFAULT_CONNECT_TIMEOUT, DEFAULT_TIMEOUT, interceptor);
    }

    public static OkHttpClient build(int connectOutSeconds, int outSeconds) {
        return build(connectOutSeconds, outSeconds, new DefaultInterceptor());
    }

    public static OkHttpClient build(int connectOutSeconds, int outSeconds, Interceptor interceptor) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectOutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(outSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(outSeconds, TimeUnit.SECONDS);

        builder.connectionPool(new ConnectionPool(DEFAULT_IDLE_CONNECTIONS, DEFAULT_KEEP_ALIVE_DURATION,
            TimeUnit.MINUTES));
        builder.pingInterval(DEFAULT_PING_INTERVAL, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        // Application interceptors wrap each other in the order added, so headers set by the
        // caller's interceptor, such as X-HN-UAT, are already present when RetryInterceptor
        // inspects the request.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new RetryInterceptor(21707, 21708));

        final Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(DEFAULT_MAX_REQUESTS);
        builder.dispatcher(dispatcher);

        builder.hostnameVerifier(new StrictHostnameVerifier());

        // The client comes from the instrumentation helper's builderInit rather than
        // builder.build().
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * 为请求添加应用ID、应用Key和JSON内容类型请求头
     */
    public static Response interceptWithHeaders(Interceptor.Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        // An empty or null appId or appKey is sent as an empty header value rather than left out.
        // addHeader appends, so a header of the same name already on the request stays alongside
        // the new one.
        final Response response = chain.proceed(
            originalRequest.newBuilder()
                .addHeader("X-HW-ID", TextUtils.isEmpty(CoreManager.appId) ? "" : CoreManager.appId)
                .addHeader("X-HW-APPKEY", TextUtils.isEmpty(CoreManager.appKey) ? "" : CoreManager.appKey)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()
        );

        return response;
    }



    /**
     * Most idle connections the pool keeps open for reuse.
     */
    private static final int DEFAULT_IDLE_CONNECTIONS = 8;

    /**
     * Minutes an idle pooled connection is kept before eviction, per the TimeUnit.MINUTES passed
     * with it.
     */
    private static final int DEFAULT_KEEP_ALIVE_DURATION = 5;
}

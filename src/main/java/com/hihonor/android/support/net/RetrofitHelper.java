/*
 * Caches one Retrofit per base URL string. All of them share a single OkHttpClient made with
 * OkHttpClientBuilder's defaults and convert bodies with Gson. The static get builds the service
 * proxy from that cached Retrofit. The singleton is created lazily with double-checked locking,
 * and the client is created on the first getRetrofit call that misses the cache.
 */
package com.hihonor.android.support.net;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * 获取指定BaseUrl的指定的service.
     */
    public static <C> C get(String baseUrl, Class<C> c) {
        // baseUrl must not be null: getRetrofit then returns null, and create is called on it.
        Retrofit retrofit = RetrofitHelper.getInstance().getRetrofit(baseUrl);
        return retrofit.create(c);
    }

    private OkHttpClient getHttpClient() {
        final OkHttpClient mClient1 = mClient;
        if (mClient1 != null) {
            return mClient1;
        }

        mClient = OkHttpClientBuilder.build();
        return mClient;
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RetrofitHelper instance = null;

    private static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }

        return instance;
    }

    /**
     * An empty baseUrl sets no base URL on its builder, so build throws IllegalStateException;
     * the callers pass none.
     */
    public Retrofit getRetrofit(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            if (!baseUrl.isEmpty()) {
                builder.baseUrl(baseUrl);
            }

            builder.client(this.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
            mRetrofits.put(baseUrl, retrofit);
        }

        return retrofit;
    }

    private RetrofitHelper() {
         mRetrofits = new ConcurrentHashMap<>();
    }

    /**
     * Shared by every cached Retrofit, so they share its connection pool and dispatcher limit.
     */
    private OkHttpClient mClient;

    private ConcurrentHashMap<String, Retrofit> mRetrofits;
}

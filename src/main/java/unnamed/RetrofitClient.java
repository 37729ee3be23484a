/*
 * Builds a Retrofit instance from a ClientConfig. It uses the supplied HTTP client builder, or a
 * new one with 10-second timeouts, and adds a logging network interceptor, an optional request
 * interceptor, a user-agent interceptor and any extra interceptors. It then builds the client and
 * registers the converter and call-adapter factories. As a side effect, the first construction
 * also sets up a shared-preferences holder. appContext and baseUrl must be set before
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

@NBSInstrumented

public final class RetrofitClient {
    public final Retrofit retrofit;
    public final ArrayList callAdapterFactories;

    /**
     * 客户端配置
     */
    public static final class ClientConfig {
        public String baseUrl;
        public Context appContext;
        public OkHttpClient.Builder clientBuilder;
        public ArrayList<Interceptor> interceptors;
        public ArrayList<CallAdapter.Factory> callAdapterFactoriesConfig;
        public boolean loggingEnabled = false;
        public HttpLoggingInterceptor.Level logLevel;
        public ArrayList<Converter.Factory> converterFactories;
        public HeaderMap headers;

        /**
         * The list is created on the first add, and factories keep the order in which they were
         * added.
         */
        public void addConverterFactory(Converter.Factory factory) {
            if (null == converterFactories) {
                converterFactories = new ArrayList<>();
            }
            converterFactories.add(factory);
        }
    }
    public RetrofitClient(ClientConfig cfg) {
        Context appContext = cfg.appContext.getApplicationContext();
        String headerUrl = "";
        // The holder starts empty and is shared with the request interceptor, which therefore sees
        // the base URL assigned to it further down.
        UrlHolder urlHolder = new UrlHolder();
        urlHolder.value = headerUrl;
        boolean status = cfg.loggingEnabled;
        HttpLoggingInterceptor.Level level = cfg.logLevel;
        ArrayList<Interceptor> interceptors = cfg.interceptors;
        ArrayList<Converter.Factory> converterFactories = cfg.converterFactories;
        this.callAdapterFactories = cfg.callAdapterFactoriesConfig;
        HeaderMap headers = cfg.headers;
        Context context = cfg.appContext;
        // The static flag makes only the first construction set up the preferences holder; later
        // clients reuse it.
        if (!ToastUtils2.initialized) {
            Context applicationContext = context.getApplicationContext();
            sPrefsHolder pInstance = new sPrefsHolder();
            pInstance.sp = applicationContext.getApplicationContext().getSharedPreferences("loadinstall", 0);
            ToastUtils2.prefsHolder = pInstance;
            ToastUtils2.initialized = true;
        }

        // A supplied builder is used as is, without the default timeouts, and the interceptors
        // added below change that same builder.
        OkHttpClient.Builder okHttpClient = cfg.clientBuilder;

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder();
            okHttpClient.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
        }
        ErrorLogger c = new ErrorLogger(0x18);
        // The logging interceptor is always added as a network interceptor; its level controls the
        // output, and an unset level means no output.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(c);
        logging.setLevel(level != null ? level : HttpLoggingInterceptor.Level.NONE);
        okHttpClient.addNetworkInterceptor(logging);
        // The loggingEnabled flag gates the request interceptor, not the logging interceptor added
        // above.
        if (status) {
            RequestInterceptor requestInterceptor = new RequestInterceptor();
            requestInterceptor.context = appContext;
            requestInterceptor.baseUrl = cfg.baseUrl;
            requestInterceptor.headers = headers;
            requestInterceptor.urlHolder = urlHolder;
            okHttpClient.addInterceptor(requestInterceptor);
        }

        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();
        // versionCode stays 0 if the package lookup throws, because the exception is ignored.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        userAgentInterceptor.userAgent = StringBuilderUtils.appendAndBuild(new StringBuilder(), versionCode, "");
        okHttpClient.addInterceptor(userAgentInterceptor);
        // Extra interceptors are added after the built-in ones, so they run after them in OkHttp's
        // application interceptor order.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                okHttpClient.addInterceptor(interceptor);
            }
        }
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(okHttpClient);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrl = cfg.baseUrl;
        Retrofit.Builder builder = retrofitBuilder.baseUrl(baseUrl);
        // The holder still holds the empty starting value, so the comparison differs and the
        // holder takes baseUrl unless baseUrl is itself empty.
        if (!urlHolder.value.equalsIgnoreCase(baseUrl)) {
            urlHolder.value = baseUrl;
        }

        builder.client(client);
        if(null!=converterFactories){
			if(!converterFactories.isEmpty()){
				// Converter factories are registered in list order, and Retrofit consults them in
				// that order.
				for (Converter.Factory factory:converterFactories) {
					builder.addConverterFactory(factory);
				}
			}
		}

        if(null!=this.callAdapterFactories){
			if(!this.callAdapterFactories.isEmpty()){
				// The list is raw, so an element that is not a CallAdapter.Factory throws
				// ClassCastException inside this loop.
				for (CallAdapter.Factory factory:(ArrayList<CallAdapter.Factory>) this.callAdapterFactories) {
					builder.addCallAdapterFactory(factory);
				}
			}
		}


        this.retrofit = builder.build();
    }

}

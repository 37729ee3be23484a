/*
 * Builds and caches one Retrofit instance for the app's service interfaces, and create hands out
 * service proxies from it. buildRetrofit first assembles an OkHttp builder with header, retry,
 * response-check, shared common, logging and Brotli interceptors, plus a network event listener
 * factory fed by the two callback fields. When contextRef still holds a Context, it fetches remote
 * configuration with a signed POST and blocks until that call's success or failure callback fires.
 * It then wraps the client in an HttpDns-based Retrofit that carries a mobile-acceleration
 * interceptor. Without a Context it builds a plain Retrofit on the resolved base URL, and callers
 * must set contextRef, reportAction and powerKitAction before the first create because they are
 * read only while building.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.hihonor.framework.network.grs.local.model.CountryCodeBean
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.brotli.BrotliInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    /**
     * Cached client: create rebuilds it only while it is null, so once built it is reused for the
     * life of the process.
     */
    private var retrofit: Retrofit? = null
    /**
     * Holds the base URL resolved on the latest build; the plain branch uses it and sets no base
     * URL when it is empty.
     */
    private var baseUrl = ""
    /**
     * One interceptor instance is shared by every client built here, so any state it keeps
     * survives a rebuild.
     */
    private val commonInterceptor = CommonInterceptor(0)
    /**
     * Read once per build and passed to the network event listener factory; setting it after the
     * first create has no effect on the cached client.
     */
    var reportAction: ((LinkedHashMap<*, *>) -> Unit)? = null
    var powerKitAction: (() -> Unit)? = null

    /**
     * Weak so the factory does not keep a Context alive; if it is null or cleared at build time,
     * the plain Retrofit branch is taken and no remote config is fetched.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Called only from create under its lock; in the Context branch it does network I/O and blocks
     * the calling thread until the remote config call ends.
     */
    private fun buildRetrofit(): Retrofit {
        val baseUrl = GrsUtils.resolve("RELEASE") ?: ""
        this.baseUrl = baseUrl
        val context = contextRef?.get()
        // Application interceptors run in the order added for the request and in reverse for the
        // response, so request headers are set before retry and logging see the request.
        val okHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(RequestHeaderInterceptor())
            addInterceptor(RetryInterceptor().apply {
                maxRetry = 3
            })
            addInterceptor(ResponseCheckInterceptor())
            addInterceptor(commonInterceptor)
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogger()).apply {
                // Both sides are fixed literals, so as written the first branch is taken and only
                // headers are logged.
                if ("prod".uppercase() == "PROD") {
                    level = HttpLoggingInterceptor.Level.HEADERS
                } else {
                    level = HttpLoggingInterceptor.Level.BODY
                }

            }
            addInterceptor(loggingInterceptor)
            // Added after logging, so the logger sees the request before Brotli adds its
            // Accept-Encoding header and sees the response after it has been decompressed.
            addInterceptor(BrotliInterceptor)
            readTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            // Keeps at most 8 idle connections, and each one is evicted after 15 seconds unused.
            connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            val listenerFactory = NetworkEventListener.Factory(reportAction, powerKitAction)
            eventListenerFactory(listenerFactory)
        }
        // Context branch: the OkHttp builder above is handed to an HttpDns client builder instead
        // of being built directly.
        return if (context != null) {
            LogUtil.d("RetrofitClient_TAG", "getHttpDNSRetrofit")
            val httpDnsBuilder = HttpDnsClient.Builder(context)
            val mqBuilder = MobileAccelerateInterceptor.Options()
            httpDnsBuilder.apply {
                this.baseUrl = baseUrl
                okHttpBuilder(okHttpClient)
                exceptionHandler = {
                    it.printStackTrace()
                }
            }

            // 域名白名单
            val domainWhiteList =
                context.resources.getStringArray(R.array.pictorial_whitelist)
            // The same whitelist array serves both as the accelerated domain list and as the list
            // of HTTPS requests to intercept.
            mqBuilder.domainWhiteList = domainWhiteList
            mqBuilder.dnsTimeout = 2000L
            // 拦截https请求
            mqBuilder.httpsInterceptList = domainWhiteList
            val stringKey = context.resources.getString(R.string.tencent_https_key)
            // The key is stored encrypted in resources and is decrypted through SecurePreferences
            // before it is used as the HTTP DNS key.
            val tencentHttpsKey = SecurePreferences.decrypt(context, stringKey)
            val hostFilter = MobileAccelerateInterceptor.Options.HttpDnsOptions().apply {
                key = tencentHttpsKey
                timeout = 2000
            }
            mqBuilder.httpDnsOptions = hostFilter
            val mobileAccelerateServiceUrl =
                GrsUtils.resolve(if ("prod".uppercase() == "PROD") "HA_RELEASE" else "HA_TEST")
            val accelerateMode = MobileAccelerateInterceptor.Options.ServiceUrl(mobileAccelerateServiceUrl)
            mqBuilder.accelerateService = accelerateMode

            mqBuilder.enabled = true
            // 获取远程调优参数获取baseurl和配置参数信息
            LogUtil.d("RetrofitClient_TAG", "get remote config begin")
            // Either the success callback or the failure callback below counts this down once, and
            // await then releases the building thread.
            val remoteLatch = CountDownLatch(1)
            val remoteConfig: HashMap<String, String> = HashMap()
            // The client id and key pair is chosen by whether the current package name equals one
            // fixed name; any other package gets the alternate pair.
            val clientId: String = if (contextRef?.get()?.packageName == "com.hihonor.magazine") {
                SecurePreferences.decrypt(context, context.resources.getString(R.string.remote_hn_client_id))
            } else {
                SecurePreferences.decrypt(context, context.resources.getString(R.string.remote_hw_client_id))
            }
            val clientKey: String = if (contextRef?.get()?.packageName == "com.hihonor.magazine") {
                SecurePreferences.decrypt(context, context.resources.getString(R.string.remote_hn_client_key))
            } else {
                SecurePreferences.decrypt(context, context.resources.getString(R.string.remote_hw_client_key))
            }

            // The app's version code is sent to the remote config service as its version name
            val versionContext = contextRef?.get()
            // Falls back to 0 when the Context is gone or the package lookup throws, so the
            // reported version then becomes "0".
            val versionCode: Long = if (versionContext == null) {
                LogUtil.e("RetrofitClient_TAG", "get version code sContext is null!")
                0L
            } else {
                try {
                    versionContext.packageManager.getPackageInfo(versionContext.packageName, 16).longVersionCode
                } catch (e: Exception) {
                    LogUtil.e("RetrofitClient_TAG", "get version code exception!")
                    0L
                }
            }
            val versionName = versionCode.toString()
            val appPackageName = context.packageName
            val hmRemoteConfigManager: RemoteConfigManager
            // Only the first build initialises the shared manager; later builds reuse its package,
            // region, language, id, version and token unchanged, even if the locale has changed
            // since.
            synchronized(RemoteConfigManager) {
                if (RemoteConfigManager.instance == null) {
                    synchronized(RemoteConfigManager) {
                        if (RemoteConfigManager.instance == null) {
                            val application = context.applicationContext as Application
                            RemoteConfigManager.instance = RemoteConfigManager(application)
                            RemoteConfigManager.instance!!.packageName = appPackageName
                            val countryCodeBean = CountryCodeBean(context, false)
                            RemoteConfigManager.instance!!.region = countryCodeBean.countryCode
                            RemoteConfigManager.instance!!.language =
                                context.resources.configuration.locales[0].language
                            RemoteConfigManager.instance!!.appId = clientId
                            RemoteConfigManager.instance!!.appVersion = versionName
                            RemoteConfigManager.instance!!.token = clientKey
                        }
                    }
                }
                hmRemoteConfigManager = RemoteConfigManager.instance!!
            }

            val mContext = hmRemoteConfigManager.application
            val mGson = CallState()
            val mHttpClient = OkHttpClient.Builder()
            val mHttpDnsBuilder = HttpDnsClient.Builder(mContext)
            mHttpDnsBuilder.okHttpBuilder(mHttpClient)
            val configBaseUrl = hmRemoteConfigManager.baseUrl ?: ""
            mHttpDnsBuilder.baseUrl = configBaseUrl
            val paths = hmRemoteConfigManager.uatHost
            val configDomain = hmRemoteConfigManager.path
            val configUrl: String
            val useHttpDns: Boolean
            // Route 0 or 2 uses path plus uatHost with HTTP DNS, 1 uses baseUrl without it, 3 uses
            // path without it, and 4 to 6 use the matching dr host without it; any other value
            // throws NoWhenBranchMatchedException and the build fails.
            when (hmRemoteConfigManager.route) {
                0 -> {
                    configUrl = configDomain + paths
                    useHttpDns = true
                }
                1 -> {
                    configUrl = configBaseUrl + paths
                    useHttpDns = false
                }
                2 -> {
                    configUrl = configDomain + paths
                    useHttpDns = true
                }
                3 -> {
                    configUrl = configDomain + paths
                    useHttpDns = false
                }
                4 -> {
                    configUrl = hmRemoteConfigManager.dr1Host + paths
                    useHttpDns = false
                }
                5 -> {
                    configUrl = hmRemoteConfigManager.dr2Host + paths
                    useHttpDns = false
                }
                6 -> {
                    configUrl = hmRemoteConfigManager.dr3Host + paths
                    useHttpDns = false
                }
                else -> throw NoWhenBranchMatchedException()
            }
            hmRemoteConfigManager.url = configUrl
            // Registers the config URL as a host on the shared DnsManager and adds a DNS
            // interceptor to the config client; each build that takes this path adds another
            // listener to the registry.
            if (useHttpDns) {
                val dnsConfig = DnsConfig()
                if (dnsConfig.hosts == null) {
                    dnsConfig.hosts = ArrayList()
                }
                dnsConfig.hosts.add(DnsConfig.Host(configUrl))
                val dnsInterceptor = DnsInterceptor()
                dnsInterceptor.enabled = false
                val dnsManager = DnsManager.getInstance()
                dnsManager.context = mContext.applicationContext
                dnsManager.config = dnsConfig
                DnsListenerRegistry.getInstance().listeners.add(DnsInterceptorListener(dnsInterceptor))
                mHttpDnsBuilder.addInterceptor(dnsInterceptor)
            }
            mHttpDnsBuilder.addInterceptor(ConfigHeaderInterceptor(mContext, null))
            val configClient = mHttpDnsBuilder.build()

            val timestamp = System.currentTimeMillis().toString()
            // These fields identify the device and app; the object is hashed below before
            // cacheVersion and dateTime are added, so the hash changes only when these inputs
            // change.
            val jsonObject = JSONObject() // 创建JSONObject总体
            jsonObject.put("aaid", hmRemoteConfigManager.anonymousId)
            jsonObject.put("osVersion", hmRemoteConfigManager.userAgent)
            jsonObject.put("country", hmRemoteConfigManager.region)
            jsonObject.put("language", hmRemoteConfigManager.language)
            jsonObject.put("versionName", hmRemoteConfigManager.appVersion)

            // 添加自定义大数据标记字段信息
            val customAttributesArray = JSONArray()
            // Each custom attribute map becomes one JSON object in the array.
            for (map in hmRemoteConfigManager.customAttributes) {
                val customAttributeObj = JSONObject()
                for ((key, value) in map) {
                    customAttributeObj.put(key, value)
                }
                customAttributesArray.put(customAttributeObj)
            }
            jsonObject.put("customAttributes", customAttributesArray)

            val lastRequestTimeStamp = mContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("last-request-timestamp", null)
            val md5Str = jsonObject.toString()
            val originParamMd5 = mContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("remoteconfig-params-md5", null)
            // Local helper that returns lowercase hex MD5 at two characters per byte, so its
            // result is always 32 characters long.
            fun String.md5(): String {
                val mMD5 = MessageDigest.getInstance("MD5")
                return mMD5.digest(this.toByteArray()).joinToString("") { "%02x".format(it) }
            }
            val paramMd5 = md5Str.md5()
            // On first run the stored hash is null, so the params count as changed and the new
            // hash is saved; apply writes it asynchronously.
            val paramsUnchanged = originParamMd5 == paramMd5
            if (!paramsUnchanged) {
                val editor = mContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                editor.putString("remoteconfig-params-md5", paramMd5)
                editor.apply()
            }

            // The cached version is only sent when the params are unchanged and the last request is recent
            if (paramsUnchanged && lastRequestTimeStamp != null) {
                // A stored timestamp that is not a number throws NumberFormatException here and
                // aborts the build.
                val lastRequestTime = lastRequestTimeStamp.toLong()
                val requestTime = timestamp.toLong()
                // Example: a last request at 1000, a current time of 5000 and a timeoutMillis of
                // 10000 give a gap of 4000, below the limit, so a stored cacheVersion above 0 is
                // attached; a gap of 10000 or more, or a clock that moved backwards, leaves it
                // out.
                if (requestTime > lastRequestTime && (requestTime - lastRequestTime) < hmRemoteConfigManager.timeoutMillis
                    && hmRemoteConfigManager.application.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                        .getInt("cacheVersion", -1) > 0
                ) {
                    jsonObject.put(
                        "cacheVersion",
                        hmRemoteConfigManager.application.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                            .getInt("cacheVersion", -1)
                    )
                }
            }

            // dateTime is added last, after the hash, because it changes on every request.
            jsonObject.put("dateTime", timestamp)
            val jsonRequestBody = jsonObject.toString()
            val mAppId = hmRemoteConfigManager.appId ?: ""
            val mSecretKey = hmRemoteConfigManager.token ?: ""
            // Joins method, path, an empty field, the exact body, app id and timestamp with &; the
            // same jsonRequestBody string is then posted, so the server gets the body as signed.
            // Example: path "/c", body "{}", id "a" and time "5" give "POST&/c&&{}&a&5".
            val signMessage = "POST&$paths&&$jsonRequestBody&$mAppId&$timestamp"
            // Computes HMAC-SHA256 keyed with the Base64-decoded token and encodes the result as
            // Base64 without line breaks; any exception, such as a token that is not valid Base64,
            // is logged and leaves the signature empty while the request is still sent.
            val signature = try {
                val mac = Mac.getInstance("HmacSHA256")
                val keyBytes = Base64.decode(mSecretKey.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
                mac.init(SecretKeySpec(keyBytes, "HmacSHA256"))
                Base64.encodeToString(mac.doFinal(signMessage.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
            } catch (e: Exception) {
                Log.e("RemoteConfigManager", "SecretKeyUtil: $e")
                ""
            }
            val requestParams = Headers.Builder()
                .add("appId", mAppId)
                .add("signature", signature)
                .add("timestamp", timestamp)
                .add("packageName", hmRemoteConfigManager.packageName ?: "")
                .add("sdkName", "remote-config-sdk")
                .add("sdkVersion", 100000000000L.toString())
                .add("sdkPlatform", "Android")
                .add("sdkPlatformVersion", Build.VERSION.SDK_INT.toString())
                .add("Content-Type", "application/json")
                .build()
            // The CallState map carries the start time and package name into the callback, which
            // receives the same object.
            val hashMap = mGson.paramMap
            hashMap["start_req_time"] = timestamp
            hashMap["fetch_config_app_name"] = mContext.packageName
            val request = Request.Builder()
                .headers(requestParams)
                .url(hmRemoteConfigManager.url)
                .post(jsonRequestBody.toRequestBody("application/json".toMediaTypeOrNull()))
                .build()
            Objects.toString(requestParams.toMultimap())

            // Uses the config client's own OkHttpClient when it exposes one, otherwise the one
            // behind its Retrofit; the cast fails if that call factory is not an OkHttpClient.
            val configHttpClient = configClient.okHttpClient ?: configClient.retrofit.callFactory() as OkHttpClient
            // Both callbacks share the latch and the remoteConfig map that is handed to mqBuilder
            // afterwards; they are set before the call is enqueued, so a fast answer finds them.
            hmRemoteConfigManager.onConfigLoaded = { items ->
                items.forEach { remoteConfig[it.key] = it.value }
                remoteLatch.countDown()
            }
            hmRemoteConfigManager.onFailure = { info ->
                LogUtil.e("RetrofitClient_TAG", "get remote config fail httpCode :${info.httpCode}, serviceCode :${info.serviceCode}, message:${info.message}, exception:${info.exception}")
                remoteLatch.countDown()
            }
            configHttpClient.newCall(request).enqueue(com.hihonor.hm.remoteconfig.RemoteConfigCallback(mGson, hmRemoteConfigManager))
            // Waits without a timeout, so the build and the create lock stay held until the config
            // call succeeds or fails.
            remoteLatch.await()
            LogUtil.d("RetrofitClient_TAG", "get remote config end")
            // Passes on whatever entries arrived; after a failure the map is empty.
            mqBuilder.remoteConfig = remoteConfig
            // The acceleration interceptor is added only now, after remote config is known, so its
            // options include those values.
            httpDnsBuilder.addInterceptor(MobileAccelerateInterceptor(context, mqBuilder))
            val retrofitClientBuilder = httpDnsBuilder.build()
            // The service interfaces answer ApiResult and text as in the plain client below.
            retrofitClientBuilder.retrofit.newBuilder().addCallAdapterFactory(ApiResultCallAdapterFactory()).apply { converterFactories().add(0, StringConverterFactory()) }.build()
        } else {
            // Plain branch: it sets up no HTTP DNS, acceleration or remote config, and the OkHttp
            // builder is passed through an instrumentation helper before use.
            LogUtil.d("RetrofitClient_TAG", "getAlternateRetrofit")
            val builder = Retrofit.Builder()
            // The string converter is registered before Gson, so it is asked first about each
            // type.
            builder.client(NBSOkHttp3Instrumentation.builderInit(okHttpClient)).addCallAdapterFactory(ApiResultCallAdapterFactory())
                .addConverterFactory(StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
            // Retrofit.Builder.build throws IllegalStateException when no base URL was set, so an
            // empty resolved URL makes this build fail.
            if (!TextUtils.isEmpty(this.baseUrl)) {
                builder.baseUrl(this.baseUrl)
            }
            builder.build()
        }
    }

    /**
     * Returns a proxy for the service interface, building the shared Retrofit on first use or
     * after a failed build has left it null.
     */
    fun <T> create(service: Class<T>): T {
        // A built Retrofit always has a base URL, so this effectively tests whether the cached
        // instance is null.
        if (retrofit?.baseUrl() == null) {
            LogUtil.d("RetrofitClient_TAG", "baseUrl为空时重新create")
            if (contextRef != null) {
                contextRef?.get()?.apply {
                    // Gives GrsUtils the current Context before buildRetrofit resolves URLs
                    // through it.
                    GrsUtils.appContextRef = WeakReference(this)
                    try {
                        LogUtil.d("GRSUtils", "enter grs prod")
                    } catch (e: Exception) {
                        LogUtil.e("GRSUtils", "init failed:")
                    }
                }
            }
            // Checked twice under the object lock so that concurrent first calls build only once;
            // the other callers wait for that single build, including its remote config wait.
            synchronized(this) {
                if (retrofit?.baseUrl() == null) {
                    retrofit = buildRetrofit()
                }
            }
        }
        // If buildRetrofit threw, retrofit stays null and the exception has already left this
        // method before this line.
        return retrofit!!.create(service)
    }
}

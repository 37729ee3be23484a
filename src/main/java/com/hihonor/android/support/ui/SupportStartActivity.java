/*
 * Start screen that copies SDK launch parameters from the intent into CoreManager statics, loads
 * the function config on a background thread and then opens the YoYo page or the home page.
 * onCreate does this only when the network is available: it queues an access-token check on the
 * disk executor, creates the static ConfigHandler, then calls initData. initData either starts a
 * ConfigInitThread or, if an earlier preload for the same country and app code has finished, jumps
 * on at once. The thread runs initGlobalConfig and then posts MESSAGE_CONFIG_GET_FINISH to
 * whichever ConfigHandler is current, which launches the main page.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.FunctionConfigUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppExecutors;
import unnamed.ContextUtil;
import unnamed.DiskTask;

/**
 * Initial data when SDK is launched.
 */
public class SupportStartActivity extends BaseActivity {
    private static final String TAG = "SupportStartActivityTag";
    /**
     * Static, so it outlives single activity instances; null means no load has been started since
     * the class loaded or since clearThreadCache, and initData then always starts one.
     */
    private static Thread preloadThread = null;
    /**
     * Replaced on each onCreate that finds a network; ConfigInitThread reads it only when it
     * finishes, so a load started by an earlier instance reports to the latest handler.
     */
    private static Handler configHandler;

    /**
     * Launch SupportStartActivity and ready to set up the service.
     * The config is loaded in a ConfigInitThread unless a matching preload already exists.
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            String countryCode = intent.getStringExtra("countriesCode");
            String langCode = intent.getStringExtra("languageCode");
            String appCode = intent.getStringExtra("appCode");
            String appKey = intent.getStringExtra("appKey");

            CoreManager.defaultLanguageCode = getIntent().getStringExtra("defaultLanguageCode");
            String server = intent.getStringExtra("supportServerUrl");
            String offeringCode = intent.getStringExtra("offeringCode");
            String osCondition = intent.getStringExtra("osCondition");
            String appVersionNo = intent.getStringExtra("appVersionNo");
            String extenalModel = intent.getStringExtra("extenalModel");
            String useScene = intent.getStringExtra("useScene");

            CoreManager.offeringCode = offeringCode;
            CoreManager.osCondition = osCondition;
            CoreManager.appVersionNo = appVersionNo;
            CoreManager.extenalModel = extenalModel;
            CoreManager.useScene = useScene;

            CoreManager.languageCode = langCode;
            // Must be set before the thread starts, because initGlobalConfig reads
            // CoreManager.mContext for the config and knowledge URL lookups.
            CoreManager.mContext = getApplicationContext();

            // Reload when there is no preload, or a non-null country or app code differs from the
            // stored one: a finished load for "CN"/"appA" is redone when the intent brings "FR". A
            // null code never counts as a change. If the thread is still running with the same
            // codes, neither branch runs and the running thread later posts to the new handler.
            if ((preloadThread == null) || ((countryCode != null) && (!countryCode.equals(CoreManager.countriesCode)))
                    || ((appCode != null) && (!appCode.equals(CoreManager.moduleName)))) {
                startLoading(countryCode, appCode);
                Log.i(TAG, "loading config when SupportStartActivity onCreate."
                        + "because empty config? " + (preloadThread == null) + " .Or country code changed.");
                // Stored before the thread starts, so later initData calls compare against these
                // values and initGlobalConfig uses this country code for the knowledge URL
                // fallback.
                CoreManager.countriesCode = countryCode;
                CoreManager.moduleName = appCode;
                preloadThread = new ConfigInitThread(server, appCode, appKey, countryCode);
                preloadThread.start();
            } else if (preloadThread.getState() == Thread.State.TERMINATED) {
                Log.i(TAG, "loading config complete before SupportStartActivity onCreate and jump to main page.");
                launchMainPage(this);
            }
        } catch (Exception e) {
            ContextUtil.logException(e, new StringBuilder("initData() Exception : get params from intent error. Error message:"),
                    TAG);
        }
    }

    /**
     * init global config info.
     *
     * @param context     application context
     * @param server      support server url, the default one is used when it is not an http(s) url
     * @param moduleName  模块名
     * @param appKey      app识别码
     * @param countryCode 国家编码
     */
    public static void initGlobalConfig(Context context, String server, String moduleName,
                                        String appKey, String countryCode) {
        // Any non-empty value starting with "http" is accepted as given; null, empty or any other
        // value falls back to the packaged resource URL.
        if (server != null && !server.isEmpty() && (server.startsWith("http") || server.startsWith("https"))) {
            CoreManager.supportServerUrl = server;
        } else {
            CoreManager.supportServerUrl = context.getString(R.string.support_server_url);
        }

        CoreManager.searchApiBaseUrl = context.getString(R.string.support_search_base_url);

        Log.i(TAG, "support server url init finish.");

        // When the lookup returns null, CoreManager.config and the component map are left as a
        // previous load set them, since the clear below is inside this branch.
        FunctionConfig config = FunctionConfigUtils.getConfig(CoreManager.mContext, moduleName, appKey, countryCode);
        if (config != null) {
            config.setAppCode(moduleName);
            config.setAppKey(appKey);
            CoreManager.config = config;
            List<Function> mFunctions = config.getFunctions();
            // Cleared before refilling so functions from an earlier app or country do not linger;
            // a repeated function name keeps the later entry.
            CoreManager.getComponentsConfig().clear();
            if (mFunctions != null) {
                for (int i = 0; i < mFunctions.size(); i++) {
                    Function config1 = mFunctions.get(i);
                    CoreManager.getComponentsConfig().put(config1.getName(), config1);
                    Log.i(TAG, "get ComponentsConfig Success, ConfigName:" + config1.getName());
                }
            }

            CoreManager.channel = config.getChannel();
            CoreManager.productCategoryCode = config.getProductCategoryCode();

            Function onlineFunction = CoreManager.getComponentsConfig().get("online_service");
            if (onlineFunction != null) {
                CoreManager.setOnlineUrlAndSupportLanguage(onlineFunction.getProp("url"),
                        onlineFunction.getProp("language"));
            }
        }
        Log.i(TAG, "config loading finish.");
        // Runs even when config was null: a non-empty "api_base_url" on the "kb_base_url"
        // component wins, otherwise loadKnowledgeServerUrl supplies the value.
        Function knowledgeFunction = CoreManager.getComponentsConfig().get("kb_base_url");
        String url = null;
        if (knowledgeFunction != null) {
            url = knowledgeFunction.getProp("api_base_url");
        }
        if (url == null || url.isEmpty()) {
            loadKnowledgeServerUrl(CoreManager.mContext, moduleName, CoreManager.countriesCode);
        } else {
            CoreManager.setKnowledgeServerUrl(url);
        }
        Log.i(TAG, "kb_base_url init finish.");
    }

    /**
     * jump to main page, HomeActivity or YoYoActivity.
     *
     * @param activity the activity that starts the main page and is finished afterwards
     */
    private static void jumpToMainPage(Activity activity) {
        // The YoYo page is chosen only when that component is present and enabled, and its "url"
        // property goes along as the "url" extra; every other case opens HomeActivity.
        Function yoyoFunction = CoreManager.getComponentsConfig().get("yoyo");
        Intent intent;
        if ((yoyoFunction != null) && (yoyoFunction.isEnable())) {
            Log.i(TAG, "jump yoyo page.");
            intent = new Intent(activity, YoYoActivity.class);
            intent.putExtra("url", yoyoFunction.getProp("url"));
        } else {
            Log.i(TAG, "jump home page.");
            intent = new Intent(activity, HomeActivity.class);
        }
        activity.startActivity(intent);
        Log.i(TAG, "SupportStartActivity jump--->finish()");
        // Finishing takes the start screen off the back stack, so going back from the main page
        // does not return here.
        activity.finish();
    }

    /**
     * 加载知识库url
     */
    public static void loadKnowledgeServerUrl(Context context, String moduleName, String countryCode) {
        // Falls back to the packaged knowledge URL resource when FunctionConfigUtils returns null;
        // an empty string is passed through as it is.
        String res = FunctionConfigUtils.getKnowledgeServerUrl(context, moduleName, countryCode);
        if (res != null) {
            CoreManager.setKnowledgeServerUrl(res);
        } else {
            CoreManager.setKnowledgeServerUrl(context.getString(R.string.support_knowledge_server_url));
        }

    }

    private void startLoading(String countryCode, String appCode) {
        // The start_page view is made visible only when FunctionConfigUtils reports that this
        // country and app code need a config update; onDestroy hides it again.
        if (FunctionConfigUtils.isUpdateConfig(getApplicationContext(), countryCode, appCode)) {
            findViewById(R.id.start_page).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通知平台刷新accesstoken
     */
    private void checkAccessToken() {
        try {
            // The check is handed to the disk I/O executor; a failure to submit it is only logged
            // and does not stop loading.
            AppExecutors.getInstance().executeOnDiskIO(new DiskTask(9, this));
        } catch (Exception e) {
            Log.e(TAG, "SupportSDK stopService error " + e);
        }
    }

    /**
     * 刷新token 逻辑
     */
    public void refreshAccessToken() {
        // Does nothing when no refresh callback has been registered with SupportSDK.
        if (SupportSDK.getNotifyRefreshToken() != null) {
            SupportSDK.getNotifyRefreshToken().refreshToken();
        }
    }

    @Override
    public void setChildVisibility(int visibility) {
    }

    @Override
    public void viewUpdate(List listData, Class clazz) {
    }


    /**
     * activity recreate method
     */
    @Override
    public void reloadWhenNetworkReady() {
        Log.d(TAG, "recreate SupportStartActivity");
        // Recreating reruns onCreate, where the network check decides whether loading starts.
        this.recreate();
    }

    /**
     * Launch for the first time
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SupportStartActivity onCreate");
        String processName = getApplicationInfo().processName;
        Log.d(TAG, " 进程名称：" + processName);
        setTitle(getString(R.string.help));
        // 检查网络是否可用
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Without a network the layout is never set and no config load or handler is created.
            checkAccessToken();
            setContentView(R.layout.activity_support_start_activity);
            // Created before initData so a thread started there has a handler to post its finish
            // message to.
            configHandler = new ConfigHandler(this);
            initData();
        }
    }

    @Override
    public void onDestroy() {
        if (configHandler != null) {
            // Dropping pending messages keeps a finish message from launching the main page from
            // this instance after it is destroyed.
            configHandler.removeCallbacksAndMessages(null);
        }
        if (findViewById(R.id.start_page) != null) {
            findViewById(R.id.start_page).setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Zero animations make the switch away from this screen without a transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * config loading finish and ready to main page.
     */
    @NBSInstrumented
    public static class ConfigHandler extends Handler {
        // 远端网络获取配置成功
        public static final int MESSAGE_CONFIG_GET_FINISH = 1;

        public transient NBSRunnableInspect nbsHandler;

        /**
         * Holding the activity weakly lets a destroyed start screen be collected while a message
         * is still pending.
         */
        private WeakReference<Activity> activityWeakReference;

        public ConfigHandler(Activity activity) {
            nbsHandler = new NBSRunnableInspect();
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // The instrumentation pre/post calls bracket the handling, and the catch below keeps
            // an exception from skipping the post call.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                switch (message.what) {
                    case MESSAGE_CONFIG_GET_FINISH:
                        // A destroyed activity is skipped; if the reference was already cleared,
                        // get() yields null and the resulting exception ends in the catch block,
                        // which only logs.
                        if (!(activityWeakReference.get().isDestroyed())) {
                            Log.i(TAG, "ConfigHandler:handle message MESSAGE_CONFIG_GET_FINISH.");
                            launchMainPage(activityWeakReference.get());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ContextUtil.logException(e, new StringBuilder("ConfigHandler:exception during ConfigHandler resolve message "
                        + "MESSAGE_CONFIG_GET_FINISH:initComponentsWithConfig. message:"), TAG);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * init global config info in thread.
     * server maybe null.
     */
    public static class ConfigInitThread extends Thread {
        private String server;
        private String appCode;
        private String appKey;
        private String countryCode;

        public ConfigInitThread() {
            super("SupportSdkDataPreloadThread-initData");
        }

        /**
         * @param server      support server url
         * @param appCode     模块名
         * @param appKey      appKey
         * @param countryCode 国家编码
         */
        public ConfigInitThread(String server, String appCode, String appKey, String countryCode) {

            // Delegating to the no-argument constructor gives every config thread the same fixed
            // thread name.
            this();
            this.server = server;
            this.appCode = appCode;
            this.appKey = appKey;
            this.countryCode = countryCode;
        }

        @Override
        public void run() {
            super.run();
            try {
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread start.");
                // Failures are caught and logged so the finish message below is still sent and the
                // screen moves on with whatever config CoreManager holds.
                initGlobalConfig(CoreManager.mContext, server, appCode, appKey, countryCode);
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread end.");
            } catch (Exception e) {
                ContextUtil.logException(e, new StringBuilder("ConfigInitThread:initGlobalConfig fail. Error message:"), TAG);
            }
            Log.i(TAG, "config loading finish on SupportStartActivity onCreate. Send message to ConfigHandler.");
            // The handler is read at send time, so the message goes to the most recently created
            // ConfigHandler, not the one current when the thread started.
            getConfigHandler()
                    .sendMessage(getConfigHandler().obtainMessage(com.hihonor.android.support.ui.SupportStartActivity.ConfigHandler.MESSAGE_CONFIG_GET_FINISH));
        }

    }

    /**
     * get ConfigHandler object
     *
     * @return configHandler
     */
    public static Handler getConfigHandler() {
        return configHandler;
    }

    public static Thread getPreloadThread() {
        return preloadThread;
    }

    /**
     * Public entry point so ConfigHandler and outside callers can use the private jumpToMainPage.
     */
    public static void launchMainPage(Activity activity) {
        jumpToMainPage(activity);
    }

    /**
     * Public static entry point that runs the private authVerification on the given activity.
     */
    public static void runAuthVerification(SupportStartActivity activity) {
        activity.authVerification();
    }

    public static void clearThreadCache() {
        // Dropping the reference makes the next initData start a fresh config load whatever codes
        // it is given.
        if (preloadThread != null) {
            preloadThread = null;
        }
    }

    /**
     * 鉴权
     */
    private void authVerification() {
        if (SupportSDK.getUserInfo() != null) {
            String accessToken = SupportSDK.getUserInfo().getAccessToken();
            String userID = SupportSDK.getUserInfo().getUserId();
            if (!TextUtils.isEmpty(CoreManager.supportServerUrl)) {
                // Needs a non-empty support server URL, which initGlobalConfig sets; a null
                // service ends the check silently.
                SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
                if (apiService == null) {
                    return;
                }
                Call<BaseResp<Object>> call = apiService.authVerification(userID, accessToken);
                try {
                    // execute() is Retrofit's synchronous call and blocks the calling thread until
                    // the response arrives.
                    Response<BaseResp<Object>> resp = call.execute();
                    Log.i(TAG, "resp = " + resp.body());
                    if (resp.body() != null) {
                        // Only these two response codes trigger refreshAccessToken; any other
                        // code, a null body or an exception ends with a log line.
                        if ((resp.body().getCode()) == 21707 || (resp.body().getCode()) == 21708) {
                            refreshAccessToken();
                        }
                    }

                } catch (Exception e) {
                    Log.i(TAG, "authVerification error = " + e);
                }
            }
        } else {
            Log.i(TAG, "userinfo is nul");
        }
    }
}

/*
 * Application entry point for the pictorial feature. attachBaseContext gives ServiceFactory a weak
 * reference to the app plus report and power callbacks. onCreate then sets up logging once, push,
 * settings observers, receivers, data handlers and an Instrumentation interceptor. Full
 * initialization through InitHelper.initByNetConfirmed runs at once only when setup (OOBE) is
 * complete and the pictorial switch is on; otherwise it waits for the setup observer or for
 * initIfReady, reached through InitHelperLauncher.initAction, which rechecks both conditions. A
 * default-network callback fetches system parameters when none are cached, and getResources clamps
 * the display density to the lower of two values.
 */
package com.hihonor.magazine

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.provider.Settings
import com.hihonor.push.sdk.HonorPushClient
import com.dorbebex.pictorial.AdSlotUpdateHandler
import com.dorbebex.pictorial.ImageInsertHandler
import com.dorbebex.pictorial.ImageRecycleHandler
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.function.silentupdate.domain.TimerPolicyManager
import com.dorbebex.pictorial.handler.TopicRecycleHandler
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity
import com.dorbebex.pictorial.push.handler.BrightImageInsertHandler
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.AccountRemovalReceiver
import unnamed.AccountUtils
import unnamed.AppActivityLifecycleCallbacks
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.AppLifecycleCallback
import unnamed.BrowserTracker
import unnamed.CarouselLockObserver
import unnamed.ConfigChangeListener
import unnamed.CoroutineScopeKt
import unnamed.DeviceTypeUtil
import unnamed.ErrorLogger
import unnamed.HonorPushInitCoroutine
import unnamed.HonorPushServiceImpl
import unnamed.InitHelper
import unnamed.InitHelperLauncher
import unnamed.InstrumentationInterceptor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.LogConfig
import unnamed.LogEventListener
import unnamed.MagazineLockObserver
import unnamed.MinorsListener
import unnamed.PerfMonitor
import unnamed.PictorialAgreementReceiver
import unnamed.OsDbManager
import unnamed.PictorialLogUtil
import unnamed.PictorialMagDbExecutor
import unnamed.PictorialSettings
import unnamed.ServiceFactory
import unnamed.ToastUtils2
import unnamed.UnitValue
import unnamed.UserSetupObserver

@NBSInstrumented
class HnPictorialApplication : AppContextHolder(), AppLifecycleCallback {
    /**
     * Null until onCreate assigns it, which is why the network callback reaches it through ?.
     * rather than directly.
     */
    @JvmField
    var connectivityManager: ConnectivityManager? = null

    @JvmField
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            if (PictorialSettings.isPictorialSwitchEnable()) {
                val all = AppContextHolder.instance.getAppContext()
                    .getSharedPreferences("system_params_v2", Context.MODE_PRIVATE).all
                // no cached system params yet: fetch them now that the network is up
                if (all.isEmpty()) {
                    SystemParamsManager.getInstance().ensureLoaded()
                    PictorialLogUtil.info("SystemParamsManager", "onAvailable: updateFromServer")
                    SystemParamsV2Manager.updateFromServer()
                    return
                }
            }
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }

    @JvmField
    var pendingCount = 0

    /**
     * Returned by getCurrentActivity; nothing in this class assigns it.
     */
    @JvmField
    var currentActivity: Activity? = null

    /**
     * Installed as ServiceFactory.reportAction; it ignores the map it receives and only logs that
     * reporting starts.
     */
    object ReportStartAction : Function1<LinkedHashMap<*, *>, Unit> {
        override fun invoke(any: LinkedHashMap<*, *>) {
            PictorialLogUtil.info("HnPictorialApplication", "start report...")
        }
    }

    override fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    /**
     * Bound to ServiceFactory.powerKitAction in attachBaseContext, so it runs whenever
     * ServiceFactory invokes that action.
     */
    private fun applyPowerKitService() {
        PictorialLogUtil.debug("HnPictorialApplication", "applyPowerKitService")
        PerfMonitor.getInstance().applyPowerKit(512)
    }

    /**
     * Wires ServiceFactory before onCreate runs. The WeakReference lets ServiceFactory reach the
     * application without keeping it alive on its own, and the NBS begin and end calls bracket
     * this work.
     */
    override fun attachBaseContext(base: Context) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base)
        super.attachBaseContext(base)
        val powerKitAction = ::applyPowerKitService
        ServiceFactory.contextRef = WeakReference(this)
        ServiceFactory.reportAction = ReportStartAction
        ServiceFactory.powerKitAction = powerKitAction
        NBSAppInstrumentation.attachBaseContextEndIns()
    }

    override fun createDeviceProtectedStorageContext(): Context {
        return super.createDeviceProtectedStorageContext()
    }

    /**
     * Reads the secure user_setup_complete setting with a default of 0 when it is missing, so only
     * an explicit 1 counts as finished setup.
     */
    private fun isOobeComplete(): Boolean {
        return Settings.Secure.getInt(contentResolver, "user_setup_complete", 0) == 1
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Acts only when the current densityDpi differs from AccountUtils.getDisplayDensity(), and
        // minOf means density is only ever lowered. For example, current 560 with reported 480
        // becomes 480, while current 440 with reported 480 stays 440. In that second case the two
        // values still differ afterwards, so the log line and updateConfiguration repeat on every
        // call.
        if (resources.displayMetrics.densityDpi != AccountUtils.getDisplayDensity()) {
            val newDensity = minOf(resources.displayMetrics.densityDpi, AccountUtils.getDisplayDensity())
            PictorialLogUtil.info(
                "HnPictorialApplication",
                "desnsityDpi : ${resources.displayMetrics.densityDpi}, change to $newDensity"
            )
            resources.configuration.densityDpi = newDensity
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns()
        super.onCreate()

        val logConfig = LogConfig()
        logConfig.enabled = true
        // The lock and the initialized flag ensure the log writer is initialized at most once,
        // whichever caller gets there first. The writer tag embeds the app version; if reading it
        // throws, the exception is swallowed and that part of the tag stays blank.
        synchronized(PictorialLogUtil) {
            if (!PictorialLogUtil.initialized) {
                PictorialLogUtil.initialized = true
                PictorialLogUtil.config = logConfig
                val writer = PictorialLogUtil.writer
                val config = PictorialLogUtil.config
                var appVersion = ""
                try {
                    val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                    if (versionName != null) {
                        appVersion = versionName
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                } catch (e: RuntimeException) {
                }
                writer.init(applicationContext, config, "HnPictorial_APK_Log[$appVersion]", LogEventListener)
            }
        }

        val pushService = HonorPushServiceImpl.getInstance()
        // Push is initialized only on devices the Honor push SDK reports as supported. The
        // remaining push setup then runs on a background coroutine built by HonorPushInitCoroutine
        // from the push service and this app.
        if (HonorPushClient.getInstance().checkSupportHonorPush(applicationContext)) {
            PictorialLogUtil.info("yC", "HonorPush initPush")
            HonorPushClient.getInstance().init(this, true)
            CoroutineScopeKt.CoroutineScope(AppDispatchers.background)
                .launch(block = HonorPushInitCoroutine(pushService, this))
        } else {
            PictorialLogUtil.error("yC", "HonorPush checkSupportPush not")
        }
        OsDbManager.cacheCallback = PictorialMagDbExecutor(16)

        val isOOBEComplete = isOobeComplete()
        PictorialLogUtil.info(
            "HnPictorialApplication",
            "onCreate isOOBEComplete :$isOOBEComplete, isPictorialSwitchEnable :${PictorialSettings.isPictorialSwitchEnable()}"
        )
        // Without finished setup, a UserSetupObserver watches user_setup_complete; its Handler is
        // created here, so it uses the main thread's looper. With setup finished but the switch
        // off, nothing is registered here, and initIfReady remains the later path.
        if (isOobeComplete()) {
            if (PictorialSettings.isPictorialSwitchEnable()) {
                InitHelper.initByNetConfirmed(this)
            }
        } else {
            val handler = Handler()
            contentResolver.registerContentObserver(
                Settings.Secure.getUriFor("user_setup_complete"),
                true,
                UserSetupObserver(this, handler)
            )
        }

        // observe the magazine lock switch
        contentResolver.registerContentObserver(
            Settings.Global.getUriFor("enable_magazinelock_feature"),
            true, MagazineLockObserver(null)
        )

        // observe the magazine lock carousel switch
        contentResolver.registerContentObserver(
            Settings.Global.getUriFor(
                "enable_magazinelock_carousel_feature"
            ), true, CarouselLockObserver(null)
        )
        SystemParamsV2Manager.registerConfigChangeListener(
            ConfigChangeListener()
        )

        // Registered through LocalBroadcastManager, so only in-process broadcasts carrying this
        // action reach the agreement receiver.
        val receiver = PictorialAgreementReceiver(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            IntentFilter("pictorial_agreement_status_changed")
        )
        val callback = AppActivityLifecycleCallbacks(this)
        registerActivityLifecycleCallbacks(callback)
        registerActivityLifecycleCallbacks(BrowserTracker)

        // The field must be set before registering, because onAvailable unregisters through it.
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)

        val imageRecycleHandler = ImageRecycleHandler()
        val imageInsertHandler = ImageInsertHandler()
        val adSlotUpdateHandler = AdSlotUpdateHandler()
        val brightImageInsertHandler = BrightImageInsertHandler()
        val topicRecycleHandler = TopicRecycleHandler()
        // Five handlers are appended, in this order, to the list held by handlerRegistry.
        handlerRegistry.handlers.add(imageRecycleHandler)
        handlerRegistry.handlers.add(imageInsertHandler)
        handlerRegistry.handlers.add(adSlotUpdateHandler)
        handlerRegistry.handlers.add(brightImageInsertHandler)
        handlerRegistry.handlers.add(topicRecycleHandler)

        DeviceTypeUtil.addObserver(MinorsListener())
        DeviceTypeUtil.addObserver(TimerPolicyManager.getMinorsChangeObserver())
        DeviceTypeUtil.addObserver(PictorialTopicManager.getMinorsChangeObserver())

        // The action captures this application and calls initIfReady each time it fires, so both
        // conditions are rechecked instead of initializing unconditionally.
        InitHelperLauncher.initAction = {
            initIfReady(this)
        }

        PictorialLogUtil.info("AccountUtil", "registerAccountReceiver")
        val accountFilter = IntentFilter()
        accountFilter.addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT")
        val accountReceiver = AccountRemovalReceiver(this)
        // API 33 (TIRAMISU) and later use the registerReceiver overload that takes receiver flags;
        // older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(accountReceiver, accountFilter, 2)
        } else {
            registerReceiver(accountReceiver, accountFilter)
        }

        // replace the Instrumentation of the current ActivityThread with the interceptor
        runCatching {
            // Reflection fetches the process-wide ActivityThread and its private mInstrumentation
            // field. basicInit runs on the interceptor with that thread before the interceptor is
            // stored, so it is set up before the framework can call it. Because the field is set
            // only in the last step, any reflective failure leaves the original Instrumentation in
            // place, and runCatching logs the error.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
            val instrumentationField = activityThread.javaClass.getDeclaredField("mInstrumentation")
            instrumentationField.isAccessible = true
            val interceptor = InstrumentationInterceptor()
            val instrumentationClass = Class.forName("android.app.Instrumentation")
            val basicInit = instrumentationClass.getDeclaredMethod("basicInit", activityThreadClass)
            basicInit.isAccessible = true
            basicInit.invoke(interceptor, activityThread)
            instrumentationField.set(activityThread, interceptor)
        }.exceptionOrNull()?.let {
            PictorialLogUtil.error("ExceptionHandler", "registerInterceptor error: $it")
        }

        // UnitValue.registered stops the CLOSE_SYSTEM_DIALOGS receiver from being registered
        // twice. The flag is set even when registration throws, so a failed attempt is not retried
        // here.
        if (!UnitValue.registered) {
            val dialogFilter = IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS")
            val context = applicationContext
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(UnitValue, dialogFilter, 2)
                } else {
                    context.registerReceiver(UnitValue, dialogFilter)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, StringBuilder("registerReceiver ex "), "BroadcastUtils")
            }
            UnitValue.registered = true
        }
        // ToastUtils2 gets a direct reference to InitHelper.initByNetConfirmed, which skips the
        // OOBE and switch checks that initIfReady performs.
        ToastUtils2.netConfirmedAction = InitHelper::initByNetConfirmed
        NBSAppInstrumentation.applicationCreateEndIns()
    }

    companion object {

        @JvmStatic
        fun isPictorialActivity(application: HnPictorialApplication, activity: Activity?): Boolean {
            return !(activity == null || activity !is PictorialActivity && activity !is PictorialDeepLinkActivity && activity !is PictorialDetailActivity && activity !is TopicHistoryArticleActivity && activity !is PictorialIssueCollectionActivity)
        }

        @JvmStatic
        fun initIfReady(app: HnPictorialApplication) {
            val isOOBEComplete = app.isOobeComplete()
            PictorialLogUtil.info(
                "HnPictorialApplication",
                "processInitHelper isOOBEComplete: $isOOBEComplete, isPictorialSwitchEnable: ${PictorialSettings.isPictorialSwitchEnable()}"
            )
            if (app.isOobeComplete() && PictorialSettings.isPictorialSwitchEnable()) {
                InitHelper.initByNetConfirmed(app)
            }
        }
    }
}

/*
 * Opens the support SDK's screen from an activity held through a weak reference, but only after a
 * silent account login succeeds. On the first successful call it reads hcs_config.json from assets
 * and picks a server URL and an encrypted app key. It decrypts that key and initializes SupportSDK
 * with Chinese locale settings, a log folder, a user info provider and a token refresh notifier.
 * The shared HcsManager.initialized flag makes later calls skip this setup and go straight to
 * launchSdk.
 */
package unnamed

import android.app.Activity
import com.hihonor.android.support.SupportReq
import com.hihonor.android.support.SupportSDK
import com.dorbebex.pictorial.common.hcs.HcsManagerGetSupportReqInlinedFromJsonClosure
import com.dorbebex.pictorial.common.utils.GsonUtil
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

class LaunchSdkCoroutine(private val activityRef: WeakReference<Activity>) {

    suspend fun run() {
        Logger.d("HcsManager", "launchSdk")
        // A failed login returns before any setup, so neither the SDK nor the initialized flag is
        // touched.
        if (!AccountLogin.silentLogin(AppContextHolder.context())) {
            Logger.e("HcsManager", "silent login failed")
            return
        }
        if (!HcsManager.initialized) {
            val context = AppContextHolder.context()
            Logger.d("HcsManager", "init")
            val assetsFileStr = GsonUtil.getAssetsFileStr(context, "hcs_config.json")
            // A parse failure is logged and yields null, so every lookup below gives null, the
            // server URL becomes empty and the app key becomes empty.
            val supportUrlInfo: Map<String?, String?>? = try {
                GsonUtil.gson.fromJson<Map<String?, String?>>(
                    assetsFileStr, HcsManagerGetSupportReqInlinedFromJsonClosure().type
                )
            } catch (e: Exception) {
                ErrorLogger.logError(
                    e, StringBuilder("call inline method fromJson error msg: "), " json: ", assetsFileStr, "GsonUtil"
                )
                null
            }
            // With prod as the environment, RELEASE_URL is used; otherwise TEST_URL is used.
            val supportServerUrl = if ("prod".uppercase() == "PROD") {
                supportUrlInfo?.get("RELEASE_URL")
            } else {
                supportUrlInfo?.get("TEST_URL")
            }
            // The app key depends on the build environment and on the package name variant.
            val hcsKey: String? = if ("prod".uppercase() == "PROD") {
                if (context.packageName.contains("honor")) {
                    supportUrlInfo?.get("RELEASE_KEY_HN")
                } else {
                    supportUrlInfo?.get("RELEASE_KEY_HW")
                }
            } else {
                if (context.packageName.contains("honor")) {
                    supportUrlInfo?.get("TEST_KEY_HN")
                } else {
                    supportUrlInfo?.get("TEST_KEY_HW")
                }
            }
            // The config holds the key in encrypted form; a missing entry yields an empty app key
            // instead of a decrypt call.
            val appKey = if (hcsKey != null) SecurePreferences.decrypt(context, hcsKey) else ""
            val builder = SupportReq.Builder().setAppCode(context.packageName).setAppKey(appKey)
                .setCountryCode(Locale.CHINA.country.uppercase())
                .setLanguageCode(Locale.CHINA.language)
                .setDefaultLanguageCode(Locale.CHINA.language)
                .setSupportServerUrl(supportServerUrl ?: "")
            // The log path is optional, so a failure to resolve it is only logged and
            // initialization continues without it.
            try {
                builder.setLogPath(File(context.filesDir, "Log").canonicalPath)
            } catch (e: IOException) {
                Logger.e("HcsManager", "unable to get canonical path, e: ${e.message}")
            } catch (e: SecurityException) {
                Logger.e("HcsManager", "unable to get canonical path, e: ${e.message}")
            }
            SupportSDK.init(builder.build(), context)
            SupportSDK.setUserInfo(HcsUserInfoProvider())
            SupportSDK.setNotifyRefreshToken(NotifyRefreshToken(5, context))
            // The flag is set only after every init step returns, so an exception above leaves it
            // false and the next call retries setup.
            HcsManager.initialized = true
        }
        // The activity may already have been collected, in which case get() passes null to the
        // SDK.
        SupportSDK.launchSdk(activityRef.get(), false)
    }
}

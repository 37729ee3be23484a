package unnamed

import android.content.Context
import com.hihonor.magazine.R

/** The push token last reported to the content server, kept encrypted by ReportPushTokenJob. */
object PushTokenStore {
    val savedToken: String?
        get() {
            val context = AppHolder.appContext
            val stored = context.getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE)
                .getString("push_token", null) ?: return null
            return try {
                CipherUtil.decrypt(KeyManager.getKey(context, context.getString(R.string.app_report_key)), stored)
            } catch (e: Exception) {
                LogUtil.e("ReportPushTokenManager", "read pushToken failed:${e.message}")
                null
            }
        }
}

/** Reports a new push token with the package name; the token is saved once the server took it. */
suspend fun sendPushToken(pushToken: String, packageName: String) {
    ReportPushTokenJob(pushToken, packageName).run()
}

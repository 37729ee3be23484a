/*
 * Exposes two methods to JavaScript in a WebView through @JavascriptInterface. It holds the
 * hosting Activity only through a weak reference, so the bridge does not keep the Activity alive.
 * jumpOOBE starts an explicit activity in another package, and needReadMore answers from two
 * system properties and a secure setting.
 */
package com.dorbebex.pictorial.settings.jsinterface

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference
import unnamed.ComponentConstants
import unnamed.ErrorLogger
import androidx.annotation.Keep
import unnamed.Logger2
import unnamed.AccountUtils

@Keep
class PrivacyJsInterface(weakReference: Activity) {
    private var mContextWeakReference: WeakReference<Activity> = WeakReference(weakReference)

    /**
     * True only when the secure setting user_setup_complete reads exactly 1; a missing setting
     * falls back to 0 and gives false.
     */
    private fun isOOBEComplete(): Boolean {
        return Settings.Secure.getInt(
            mContextWeakReference.get()?.contentResolver,
            "user_setup_complete",
            0
        ) == 1
    }

    @JavascriptInterface
    @Keep
    fun jumpOOBE() {
        try {
            // If the Activity has already been collected, get() returns null and no launch is
            // tried or logged.
            mContextWeakReference.get()?.also { act ->
                val intent = Intent()
                val componentName = ComponentName(
                    "com.hihonor.systemmanager",
                    ComponentConstants.COMPONENT_CLASS
                )
                intent.component = componentName
                // The explicit component can fail to resolve or be refused; both cases are caught
                // and logged below instead of crashing the WebView call.
                act.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // The specific catches come first, so only other exception types reach the generic
            // handler.
            Logger2.logError(TAG, "jumpOOBE ActivityNotFoundException:" + e.message)
        } catch (e: SecurityException) {
            Logger2.logError(TAG, "jumpOOBE SecurityException:" + e.message)
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("jumpOOBE Exception:"), "PrivacyJsInterface")
        }
    }

    /**
     * 是否需要显示“阅读更多”按钮
     */
    @JavascriptInterface
    @Keep
    fun needReadMore(): Boolean {
        // Because of short-circuit order, the secure setting is read only after both the brand and
        // the manufacturer properties equal the same fixed string.
        return AccountUtils.getSystemProperty("ro.product.brand") == "HONOR"
                && AccountUtils.getSystemProperty("ro.product.manufacturer") == "HONOR"
                && isOOBEComplete()
    }

    companion object {
        private const val TAG = "PrivacyJsInterface"
    }

}

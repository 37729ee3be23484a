/*
 * Resolves a vendor flag string from a system resource and caches it in this object, and also
 * offers an OS level check. getCompatFlag looks up a string resource named VENDOR in the
 * androidhwext package through the Koin-injected Context and keeps a non-empty result. Otherwise
 * it stores and returns F_DEFAULT, and once flag is non-empty, later calls return it without
 * another lookup. isGreaterThanOrEqualToOS6 compares MAGIC_SDK_INT with 33 and reports false if
 * reading that field throws.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.hihonor.android.os.Build
import com.hihonor.cloudservice.distribute.powerkit.compat.log.PowerKitLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CompatUtil : KoinComponent {
    const val F_DEFAULT = "hihonor"
    private const val TAG = "CompatUtil"
    private const val STRING_RESOURCE = "string"
    private val mContext: Context by inject()
    private var flag: String = ""
    private const val HW_KEY = "VENDOR"

    @SuppressLint("DiscouragedApi")
    private fun getSystemResourceId(context: Context, key: String?, type: String?): Int {
        return try {
            // getIdentifier returns 0 when no matching resource exists. getString(0) then throws
            // in getCompatFlag, which catches the error and falls back to the default.
            val resourceId = context.resources.getIdentifier(key, type, "androidhwext")
            PowerKitLog.i(TAG, key + " : " + resourceId)
            resourceId
        } catch (th: Throwable) {
            PowerKitLog.e(TAG, "getSystemResourceId error : $th")
            // The exception is rethrown so that the caller chooses the fallback value.
            throw th
        }
    }

    /**
     * Gets the compat flag, falling back to [F_DEFAULT].
     *
     * @return compat flag
     */
    fun getCompatFlag(): String {
        if (!TextUtils.isEmpty(flag)) {
            return flag
        }
        try {
            val resourceId: Int = getSystemResourceId(mContext, HW_KEY, STRING_RESOURCE)
            flag = mContext.resources.getString(resourceId)
            if (!TextUtils.isEmpty(flag)) {
                PowerKitLog.i(TAG, "type :" + HW_KEY + " : " + flag)
                return flag
            }
            PowerKitLog.i(TAG, "getCompatFlag but empty : $flag")
        } catch (th: Throwable) {
            PowerKitLog.e(TAG, "getCompatFlag error: $th")
        }
        // Storing the default makes flag non-empty, so a failed or empty lookup is not retried on
        // later calls.
        flag = F_DEFAULT
        return F_DEFAULT
    }

    /**
     * is GreaterThanOrEqualToOS6.
     *
     * @return true if os is greater than or equal to OS6, otherwise false.
     */
    fun isGreaterThanOrEqualToOS6(): Boolean {
        return try {
            // Any Throwable raised while reading this field yields false instead of propagating.
            Build.VERSION.MAGIC_SDK_INT >= 33
        } catch (e: Throwable) {
            false
        }
    }
}

/*
 * Reads the device's magic version property and reduces it to a major version integer, falling
 * back to 0 when anything fails. getMagicVersionNum calls getSystemProperty, which uses reflection
 * to call a static get. It calls get on SystemPropertiesEx when isExsitOfClass finds that class,
 * and on android.os.SystemProperties otherwise. isHonorDevice compares the manufacturer name with
 * HONOR, ignoring case.
 */
package com.hihonor.android.support.utils.device

import android.os.Build
import android.util.Log
import com.hihonor.android.support.logservice.utils.AppLogUtils
import java.util.regex.Pattern

/**
 * get magic version num
 *
 * @return Int
 */
fun getMagicVersionNum(): Int {
    // Any exception, including one from an empty or non-numeric result, yields 0.
    return runCatching {
        var version = getSystemProperty("ro.build.version.magic", "")
        // Example: MagicOS_7.1 loses its prefix and underscore to become 7.1, and the split then
        // keeps 7.
        version = Pattern.compile("MAGICUI").matcher(version).replaceAll("")
        version = Pattern.compile("MAGICOS").matcher(version).replaceAll("")
        version = Pattern.compile("MagicOS").matcher(version).replaceAll("")
        version = version.replace("_", "")
        version = version.trim { it <= ' ' }
        version = Pattern.compile("\\.").split(version)[0]
        version.toInt()
    }.getOrDefault(0)

}

/**
 * get prop file in device
 */
private fun getSystemProperty(propertyName: String, defValue: String): String {
    var versionName: String = defValue
    try {
        // Prefer SystemPropertiesEx when it is available
        val clazz = if (isExsitOfClass("com.hihonor.android.os.SystemPropertiesEx")) {
            "com.hihonor.android.os.SystemPropertiesEx"
        } else {
            "android.os.SystemProperties"
        }
        versionName =
            AppLogUtils.invokeStaticFun(
                clazz,
                "get",
                arrayOf(String::class.java, String::class.java),
                arrayOf(propertyName, defValue)
            ) as String
    } catch (e: Throwable) {
        // On any failure the caller's default value is returned.
        Log.e("getSystemProperty", e.toString())
    }
    return versionName
}

/**
 * check class is exist
 */
private fun isExsitOfClass(className: String) =
    runCatching {
        Class.forName(className)
        true
    }.getOrDefault(false)

/**
 *Query whether the machine is honor
 *
 * @return True if honor querying
 */
fun isHonorDevice() = (Build.MANUFACTURER.equals("HONOR", true))

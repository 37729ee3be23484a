/*
 * Gets the application context through reflection rather than from a caller. That lets
 * notification and version reads work without a Context argument. Failures become null, 0 or an
 * empty string instead of exceptions.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import java.util.Locale

/**
 * Small helpers of the magazine: notifies the lock screen that a table of PictorialDBProvider
 * changed, and reads the app version, language, layout direction and dimensions.
 */
object PictorialRefresher {
    /** The authority that PictorialDBProvider is registered under in the manifest. */
    const val AUTHORITY = "com.hihonor.magazine.pictorial"

    @SuppressLint("PrivateApi")
    private fun app(): Context? = runCatching {
        // Any failure in the reflective call yields null, including a missing class or method, or
        // no application yet. The callers then do nothing or fall back to their defaults.
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    }.getOrNull()

    @JvmStatic
    fun refresh(table: String) {
        app()?.contentResolver?.notifyChange(Uri.parse("content://$AUTHORITY/$table"), null)
    }

    @JvmStatic
    fun notifyProvider(table: String) = refresh(table)

    @JvmStatic
    fun getDimenPx(resId: Int, context: Context): Int = context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isChineseLanguage(): Boolean = Locale.getDefault().language == "zh"

    /**
     * A missing setting reads as 0, so only a stored 1 counts as simple mode.
     */
    @JvmStatic
    fun isSimpleMode(resolver: ContentResolver): Boolean =
        Settings.System.getInt(resolver, "simple_mode", 0) == 1

    @JvmStatic
    fun getVersionCode(): Long = runCatching {
        // With no application, !! throws inside runCatching, which turns the failure into 0.
        val context = app()!!
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    }.getOrDefault(0L)

    @JvmStatic
    fun getAppVersion(): String = runCatching {
        val context = app()!!
        // versionName can be null, so the elvis operator covers both a failed lookup and a missing
        // name.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    /**
     * Returns the layout-direction check and nothing else.
     */
    @JvmStatic
    fun create(context: Context): Boolean = isRtl(context)
}

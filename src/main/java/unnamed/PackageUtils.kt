/*
 * Answers whether a package is installed by asking the package manager for it; the other two
 * methods just delegate to isAppInstalled.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Whether an app is installed on the device. */
object PackageUtils {
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) {
            return false
        }
        // Flag 0 asks for no extra info; an unknown package throws NameNotFoundException, which
        // becomes false.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean = isAppInstalled(context, packageName)

    @JvmStatic
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean = isAppInstalled(context, packageName)
}

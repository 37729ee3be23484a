/*
 * Reads the app market package's manifest meta-data to decide whether app details may show on the
 * lock screen; the result is true only when the integer detail_show_on_lock equals 1.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class AppMarketLockScreenChecker {
    public static boolean isDetailShowOnLock() {
        Throwable error = null;
        try {
            BaseBundle bundle = AppContextHolder.Companion.getContext().getPackageManager().getApplicationInfo("com.hihonor.appmarket", PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                // Bundle.getInt yields 0 for an absent key, so a missing entry counts as false.
                int i11 = bundle.getInt("detail_show_on_lock");
                Logger.d("AppMarketUtils", "get meta-data: " + i11);
                return i11 == 1;
            }
            Logger.d("AppMarketUtils", "meta-data is null");
        } catch (Throwable th2) {
            error = th2;
        }
        // Any failure, such as the package not being installed, is logged and yields false.
        if (error != null) {
            ErrorLogger.logFailure(error, new StringBuilder("check app detail on lock screen failed: "), "AppMarketUtils");
        }
        return false;
    }
}

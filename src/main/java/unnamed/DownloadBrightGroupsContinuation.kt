package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture

/**
 * Returns null when the download is skipped; otherwise the result of downloadBrightGroup for the
 * group.
 */
internal suspend fun downloadBrightGroups(downloadOnly: Boolean, group: BrightGroupWithPicture): BrightGroupWithPicture? {
    if (downloadOnly) {
        // A missing active network or capability gives a null cap, which counts as metered.
        val cm = AppContextHolder.context.getSystemService("connectivity") as ConnectivityManager
        val cap = cm.getNetworkCapabilities(cm.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        // Skip unless on an unmetered network or cellular updates are allowed
        if (cap != true && !SilentUpdateRepository.instance.isUpdateOnCellular()) return null
    }

    return PictorialDbManager.downloadBrightGroup(group)
}

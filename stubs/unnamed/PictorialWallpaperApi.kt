/* Stand-in for the device's lock-screen wallpaper service (the system keyguard is not rebuilt):
 * AddToLockScreenHandler's calls only. A carousel entry is stored in the keyguard's magazine
 * provider, the table that the handler's removal deletes from; the lock wallpaper is set through
 * Android's WallpaperManager. 0 is success, -1 failure (as where no keyguard provider answers). */
package unnamed

import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.FileInputStream

enum class LockScreenWallpaperMode { FULL_SCREEN_MODE }

class SetWallpaperOption {
    var lockScreenWallpaperMode: LockScreenWallpaperMode? = null

    fun toBundle(): Bundle = Bundle().apply { putString("lockScreenWallpaperMode", lockScreenWallpaperMode?.name) }
}

class PictorialWallpaperApi private constructor() {

    fun setCustomDataToSystemLockScreenCarousel(context: Context, id: String, name: String, extras: Bundle): Int {
        val uri = Uri.parse(AccountUtils.getMagazineUnlockUri()).buildUpon().appendPath("pictures").build()
        val values = ContentValues().apply { put("name", name) }
        return try {
            if (context.contentResolver.insert(uri, values) != null) 0 else -1
        } catch (e: Exception) {
            LogUtil.e(TAG, "setCustomDataToSystemLockScreenCarousel: $e")
            -1
        }
    }

    fun setLockWallpaper(context: Context, file: File, option: SetWallpaperOption): Int = try {
        FileInputStream(file).use {
            WallpaperManager.getInstance(context).setStream(it, null, true, WallpaperManager.FLAG_LOCK)
        }
        0
    } catch (e: Exception) {
        LogUtil.e(TAG, "setLockWallpaper: $e")
        -1
    }

    companion object {
        private const val TAG = "PictorialWallpaperApi"
        private val instance = PictorialWallpaperApi()

        @JvmStatic
        fun getInstance(): PictorialWallpaperApi = instance
    }
}

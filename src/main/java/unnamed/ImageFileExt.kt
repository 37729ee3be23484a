package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The picture file that AddToLockScreenHandler hands the lock screen: a local path is its own file;
 * an address is downloaded into Glide's cache, waited for at most [outtime] ms. Pictures come in one
 * quality here, so [isHdImageNeed] and [isChargeVip] choose nothing. Null when neither gives a file.
 */
fun String.getImageFile(context: Context, isHdImageNeed: Boolean, isChargeVip: Boolean, outtime: Long): File? {
    val local = File(this)
    if (local.exists()) {
        return local
    }
    return try {
        Glide.with(context).downloadOnly().load(this).submit().get(outtime, TimeUnit.MILLISECONDS)
    } catch (e: Exception) {
        LogUtil.e("ImageFileExt", "getImageFile failed: $e")
        null
    }
}

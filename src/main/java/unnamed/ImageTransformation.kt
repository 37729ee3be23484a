package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * The transformation of displayed and preloaded images: it keeps the decoded bitmap as it is, and
 * its cache key makes a preload and the later display share one cache entry.
 */
class ImageTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is ImageTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "unnamed.ImageTransformation"
    }
}

/** The placeholder that image requests show while they load. */
object PlaceholderDefaults {
    @JvmStatic
    fun getDefaultPlaceholder(): Int = com.hihonor.magazine.R.color.color_placeholder
}

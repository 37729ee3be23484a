package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The topic history cover's request listener (ImageLoader.loadImage): logs how the cover's load
 * ended and leaves the placeholder, the error drawable and the picture to Glide.
 */
class ImageRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger2.warn("ImageLoader", "load failed: $model ${e?.message}")
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        Logger2.debug("ImageLoader", "ready $model from $dataSource")
        return false
    }
}

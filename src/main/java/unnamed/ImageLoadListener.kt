package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target

/** Logs the end of an ImageLoader request and tells the callbacks registered for its model. */
class ImageLoadListener(
    private val model: Any?,
    private val options: ImageLoadOptions,
    private val view: ImageView
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger2.warn("ImageLoader", "load failed: ${this.model} ${e?.message}")
        CallbackRegistry.notify(this.model.toString(), false)
        // false lets Glide show the error drawable of the options.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        Logger2.debug("ImageLoader", "ready ${options.width}x${options.height} from $dataSource in ${view.id}")
        CallbackRegistry.notify(this.model.toString(), true)
        return false
    }
}

/** An image view target that keeps the model that it shows. */
class ModelImageViewTarget(view: ImageView) : DrawableImageViewTarget(view) {
    var model: Any? = null
}

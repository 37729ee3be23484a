package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The picture of the detail page's enter transition (PictorialDetailActivity.onCreate): once Glide
 * has it, or has given up on it, the postponed enter transition starts ([onReady]), so a failed
 * load doesn't leave the page waiting.
 */
class EnterTransitionImageListener(private val onReady: () -> Unit) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger2.d("PictorialDetailActivity_TAG", "enter transition image failed: ${e?.message}")
        onReady()
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        onReady()
        return false
    }
}

/**
 * The picture of the detail page's return transition (PictorialDetailActivity.onBackPressed): when
 * it arrives, [onReady] swaps the detail for it.
 */
class BackTransitionImageListener(private val onReady: () -> Unit) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger2.d("PictorialDetailActivity_TAG", "back transition image failed: ${e?.message}")
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        onReady()
        return false
    }
}

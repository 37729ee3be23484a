package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The picture of a detail page transition: when Glide has it, [onReady] runs; also when the load
 * failed if [readyOnFailure].
 */
open class TransitionImageListener(
    private val onReady: () -> Unit,
    private val readyOnFailure: Boolean
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Logger2.d("PictorialDetailActivity_TAG", "transition image failed: ${e?.message}")
        if (readyOnFailure) onReady()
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
 * The enter transition's picture (PictorialDetailActivity.onCreate): the postponed enter
 * transition starts once Glide has it or has given up on it, so a failed load doesn't leave the
 * page waiting.
 */
class EnterTransitionImageListener(onReady: () -> Unit) : TransitionImageListener(onReady, true)

/**
 * The return transition's picture (PictorialDetailActivity.onBackPressed): when it arrives, the
 * detail is swapped for it.
 */
class BackTransitionImageListener(onReady: () -> Unit) : TransitionImageListener(onReady, false)

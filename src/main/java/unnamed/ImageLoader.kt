/*
 * Loads images into views and preloads them through Glide. Most view loads end in
 * loadImageWithOptions, which copies its arguments into an ImageLoadOptions, turns them into
 * RequestOptions and starts a request with an ImageLoadListener and a ModelImageViewTarget that
 * carries the model. An HwImageView given placeholder and error drawables takes loadHwImage
 * instead. The ImageLoader object exposes these extensions as static entry points for Java
 * callers. preloadUrl shares preloadedUrls with PreloadRequestListener, which sets a url's flag to
 * true on success and removes the url on failure; preloadImage keeps no such record.
 */
package unnamed

import DownloadReporter
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

// Urls that are preloaded or being preloaded
@JvmField
val preloadedUrls = ConcurrentHashMap<String, AtomicBoolean>()

fun ImageView.loadImage(url: String?) {
    loadImageWithOptions(model = url)
}

fun ImageView.loadImageSized(url: String?, width: Int, height: Int) {
    loadImageWithOptions(url, width = width, height = height)
}

/**
 * Calls Glide directly with the view as the lifecycle owner. Unlike loadImageWithOptions, it adds
 * no ImageTransformation and no crop choice, does not set ALLOW_HARDWARE_CONFIG, and always caches
 * with DiskCacheStrategy.ALL.
 */
fun HwImageView.loadHwImage(url: String?, width: Int, height: Int,
    placeholder: Drawable?, error: Drawable?, listener: RequestListener<Drawable>?){
    Glide.with(this)
        .load(url)
        .override(width, height)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeholder)
        .error(error)
        .listener(listener)
        .into(this)
}

/**
 * A width and height of zero mean no size override. The resource ids give the default placeholder
 * and error image, and non-null drawables replace them. diskCacheStrategyName chooses the cache
 * strategy by exact name, and callback is registered under the model's string form only after the
 * request has started.
 */
fun ImageView.loadImageWithOptions(
    model: Any?,
    width: Int = 0,
    height: Int = 0,
    @DrawableRes placeholderResId: Int = PlaceholderDefaults.getDefaultPlaceholder(),
    placeholderDrawable: Drawable? = null,
    @DrawableRes errorResId: Int = R.color.color_placeholder,
    error: Drawable? = null,
    centerCrop: Boolean = false,
    circleCrop: Boolean = false,
    skipMemoryCache: Boolean = false,
    signatureKey: Any? = null,
    diskCacheStrategyName: String = "ALL",
    callback: ImageLoadCallback? = null,
    listener: RequestListener<Drawable>? = null
) {
    val options = ImageLoadOptions().apply {
        this.model = model
        this.width = width
        this.height = height
        this.placeholderDrawable = placeholderDrawable
        this.errorDrawable = error
        this.centerCrop = centerCrop
        this.circleCrop = circleCrop
        this.skipMemoryCache = skipMemoryCache
        this.signatureKey = signatureKey
        this.diskCacheStrategyName = diskCacheStrategyName
        this.callback = callback
    }

    val downloadListener = DownloadReporter.listener
    
    // A null model returns before any Glide call, so no placeholder is shown and the view's
    // current image and request are left as they are.
    if (model == null) return

    try {
        // Matching is exact and case-sensitive: "data" or "Disk" falls to the else branch and
        // gives AUTOMATIC, not DATA.
        val strategy = when (options.diskCacheStrategyName) {
            "ALL" -> DiskCacheStrategy.ALL
            "DATA" -> DiskCacheStrategy.DATA
            "RESOURCE" -> DiskCacheStrategy.RESOURCE
            "AUTOMATIC" -> DiskCacheStrategy.AUTOMATIC
            "NONE" -> DiskCacheStrategy.NONE
            else -> DiskCacheStrategy.AUTOMATIC
        }
        // This one instance is used both by the base transform and by the crop chain below.
        val imageTransformation = ImageTransformation()
        
        // Hardware bitmaps are turned off so decoded bitmaps stay in ordinary memory. The
        // placeholder and error resources set here are the defaults that the drawables below may
        // replace.
        var requestOptions = RequestOptions()
            .diskCacheStrategy(strategy)
            .skipMemoryCache(options.skipMemoryCache)
            .transform(imageTransformation)
            .set(Downsampler.ALLOW_HARDWARE_CONFIG, false)
            .placeholder(placeholderResId)
            .error(errorResId)

        // Both branches replace the single transformation set above with a chain in which the crop
        // or fit runs first and ImageTransformation then runs on its result.
        if (options.centerCrop) {
            requestOptions = requestOptions.centerCrop().transform(CenterCrop(), imageTransformation)
        } else {
            requestOptions = requestOptions.fitCenter().transform(FitCenter(), imageTransformation)
        }

        if (options.circleCrop) {
            requestOptions = requestOptions.circleCrop()
        }

        // If either dimension is non-zero, both values are passed as given, so width 300 and
        // height 0 gives override(300, 0). Only 0 and 0 leaves Glide to size the image from the
        // view.
        if (options.width != 0 || options.height != 0) {
            requestOptions = requestOptions.override(options.width, options.height)
        }

        // This is set after the resource id, so a given drawable becomes the placeholder actually
        // used.
        options.placeholderDrawable?.let {
            requestOptions = requestOptions.placeholder(it)
        }

        options.errorDrawable?.let {
            requestOptions = requestOptions.error(it)
        }

        // A signature key becomes part of the cache key, so the same model with a new key is
        // fetched again rather than served from the cache.
        options.signatureKey?.let {
            requestOptions = requestOptions.signature(ObjectKey(it))
        }

        // Glide is bound to the view's context. The internal ImageLoadListener is set first, and
        // the caller's listener is added alongside it.
        val demo = Glide.with(context)
            .asDrawable()
            .load(options.model)
            .apply(requestOptions)
            .listener(ImageLoadListener(options.model, options, this))
            .addListener(listener)

        // The target is given the same model object as the request.
        demo.into(ModelImageViewTarget(this).apply { this.model = options.model })

        // Registration happens after into() and is keyed by the model's toString, so two models
        // with the same string form share a key.
        options.callback?.let {
            CallbackRegistry.register(options.model.toString(), it)
        }

    } catch (e: IllegalArgumentException) {
        // Glide.with rejects a destroyed activity with IllegalArgumentException, which lands here.
        // Any failure while building or starting the request is only logged, and the callback is
        // then never registered.
        Logger2.error("GlideLoaderUtil", "setImageView IllegalArgumentException")
    } catch (e: Exception) {
        Logger2.error("GlideLoaderUtil", "setImageView Exception")
    }
}

/**
 * Same as the default load, except that the error image is the apk error drawable.
 */
fun ImageView.loadApkIcon(apkPath: String?) {
    loadImageWithOptions(apkPath, placeholderResId = PlaceholderDefaults.getDefaultPlaceholder(), errorResId = R.drawable.icon_apk_error_default)
}

/**
 * The first call for a url stores false and starts a low-priority preload. The flag turns true
 * only in PreloadRequestListener on success, and the entry is removed on failure, so the early
 * return is taken only once a preload of the url has succeeded.
 */
fun Context.preloadUrl(url: String, onLoadSuccess: () -> Unit = {}, onLoadFailure: () -> Unit = {}) {
    val hasLoaded = preloadedUrls.computeIfAbsent(url) { AtomicBoolean(false) }
    if (hasLoaded.get()) {
        Logger2.debug("ImageLoader", "$url is preloaded or in-progress")
        return
    }
    Glide.with(this).load(url)
        .priority(Priority.LOW)
        .listener(
            PreloadRequestListener(
                url,
                onLoadFailure,
                onLoadSuccess
            )
        ).preload()
}

/**
 * Loads at the given size with IMMEDIATE priority and ImageTransformation. Unlike preloadUrl, it
 * records nothing in preloadedUrls, so each call starts its own request.
 */
fun Context.preloadImage(url: String?, width: Int, height: Int, fail: () -> Unit, success: () -> Unit) {
    Glide.with(this)
        .load(url)
        .override(width, height)
        .skipMemoryCache(false)
        .apply(RequestOptions().transform(ImageTransformation()))
        .priority(Priority.IMMEDIATE)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                Logger2.warn("ImageLoader", "preLoadImage onLoadFailed msg: ${e?.message}")
                fail()
                // Returning false lets Glide carry on with its own failure handling after fail()
                // has run.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Logger2.debug("ImageLoader", "preLoadImage onResourceReady")
                success()
                return false
            }
        }).preload(width, height)
}

/** The loads above under the names that their callers use. */
object ImageLoader {
    /**
     * This is the same map instance as the top-level preloadedUrls, exposed as a static field for
     * Java callers.
     */
    @JvmField
    val preloadedUrls: ConcurrentHashMap<String, AtomicBoolean> = unnamed.preloadedUrls

    /** Settings' form: a placeholder and an error resource, by name. */
    @JvmStatic
    fun loadImage(
        destinationView: ImageView?,
        source: String?,
        defaultSmallRadiusPxRes: Int? = PlaceholderDefaults.getDefaultPlaceholder(),
        defaultFailPxRes: Int? = R.color.color_placeholder
    ) {
        // A null resource argument becomes 0, so no placeholder or error resource is applied.
        destinationView?.loadImageWithOptions(
            source,
            placeholderResId = defaultSmallRadiusPxRes ?: 0,
            errorResId = defaultFailPxRes ?: 0
        )
    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        url: String?,
        width: Int,
        height: Int,
        placeholder: Int = PlaceholderDefaults.getDefaultPlaceholder(),
        errorIcon: Int = R.color.color_placeholder
    ) {
        view?.loadImageWithOptions(url, width, height, placeholderResId = placeholder, errorResId = errorIcon)
    }

    @JvmStatic
    fun loadImage(
        view: ImageView?,
        url: String?,
        width: Int,
        height: Int,
        placeholder: Drawable?,
        error: Drawable?,
        listener: RequestListener<Drawable>?
    ) {
        // An HwImageView takes the plain Glide path of loadHwImage, with its own cache and
        // transform settings. Any other view goes through loadImageWithOptions, and a null view
        // does nothing.
        if (view is HwImageView) {
            view.loadHwImage(url, width, height, placeholder, error, listener)
        } else {
            view?.loadImageWithOptions(url, width, height, placeholderDrawable = placeholder, error = error, listener = listener)
        }
    }

    /**
     * JvmOverloads gives Java callers two-, three- and four-argument forms; sizes of zero mean no
     * override.
     */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView?, url: String?, width: Int = 0, height: Int = 0) {
        view?.loadImageWithOptions(url, width, height)
    }

    @JvmStatic
    fun load2(view: ImageView?, url: String?) = load(view, url)

    @JvmStatic
    fun loadUrl(view: ImageView?, url: String?) = load(view, url)

    @JvmStatic
    fun loadImageSized(view: ImageView?, url: String?, width: Int, height: Int) {
        view?.loadImageSized(url, width, height)
    }

    @JvmStatic
    fun loadApkIcon(view: ImageView?, apkPath: String?) {
        view?.loadApkIcon(apkPath)
    }

    /**
     * A load with a placeholder and an error resource; [defaults] is the call's mask of the
     * arguments left at their defaults, whose given values already are those defaults.
     */
    @JvmStatic
    fun loadWithFallback(
        view: ImageView?,
        url: String?,
        width: Int,
        height: Int,
        placeholderResId: Int,
        placeholder: Drawable?,
        errorResId: Int,
        defaults: Int
    ) {
        view?.loadImageWithOptions(url, width, height, placeholderResId, placeholder, errorResId)
    }

    @JvmStatic
    fun preload(context: Context, url: String) = context.preloadUrl(url)

    @JvmStatic
    fun preloadImage(context: Context, url: String?, width: Int, height: Int, fail: () -> Unit, success: () -> Unit) =
        context.preloadImage(url, width, height, fail, success)
}

/** Marks a preloaded url as loaded, or forgets it on failure so that a later preload tries again. */
class PreloadRequestListener(
    private val url: String,
    private val onLoadFailure: () -> Unit,
    private val onLoadSuccess: () -> Unit
) : RequestListener<Drawable> {

    /**
     * Removing the entry lets the next preloadUrl for this url start over, and returning false
     * keeps Glide's normal failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        preloadedUrls.remove(url)
        onLoadFailure()
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        // If the entry has already been removed, nothing is set and the url is not recorded as
        // loaded.
        preloadedUrls[url]?.set(true)
        onLoadSuccess()
        return false
    }
}

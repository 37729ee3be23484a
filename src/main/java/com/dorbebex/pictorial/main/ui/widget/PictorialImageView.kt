/*
 * Loads one preview picture into an image view shown inside a ViewPager2 page, using Glide with an
 * optional low-resolution thumbnail and a cached placeholder. loadImage stores the picture data
 * and callbacks, then startLoadImage picks a target size from the current window and orientation
 * and hands off to loadImageInternal. That step builds the Glide request and its listeners, which
 * report back through the stored callbacks. A 10-second coroutine reports a timeout unless one of
 * the listeners cancels it first. A window size change reloads the picture at the new size, and
 * the top menu is shown at most once per view.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView
import com.dorbebex.pictorial.util.PictorialPreviewCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import unnamed.ActivityUtil
import unnamed.ColorResolver
import unnamed.IPictorialCallback
import unnamed.ImageLoadSuccessAction
import unnamed.ImageLoader
import unnamed.LogUtil
import unnamed.PictorialPictureDataWrapper
import unnamed.DeviceUtil
import unnamed.ViewFactoryLambda
import unnamed.getOrCreateScope

/**
 *
 * Description: 画报预览图在viewPager2中child
 *
 */
class PictorialImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : HwImageView(context, attrs, 0) {

    /**
     * Window size used for the most recent load; onConfigurationChanged compares against it to
     * decide whether a reload is needed.
     */
    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * Read fresh on every access, so two reads in a row can differ if the window resizes between
     * them.
     */
    private val currentSize: Size
        get() = ActivityUtil.getCurrentWindowSize()

    /**
     * Coroutine that runs the current load; cancelling it also cancels timeoutJob, which is
     * launched as its child.
     */
    private var loadJob: Job? = null
    private var timeoutJob: Job? = null
    private var pictureInfo: PictorialPictureDataWrapper? = null

    private var loadedCallback: ((String) -> Unit)? = null
    private var readyCallback: ImageLoadSuccessAction? = null
    private var stateCallback: ((Boolean) -> Unit)? = null
    private var thumbnailReadyAction: (() -> Unit)? = null

    //锁屏模式需要在图片加载完成后再显示顶部菜单
    private var topMenuShown = false

    /**
     * Run on non-lockscreen loads and on every detected size change; it defaults to a no-op until
     * loadImage sets it.
     */
    private var sizeChangeAction: Function0<*> = {}

    //  预览图弱引用缓存
    private val thumbnailCache = HashMap<String, WeakReference<Drawable>>()

    init {
        ColorResolver.defaultInstance.resolve(context, R.drawable.icsvg_loading_background)
        LogUtil.d("PictorialImageView", "init")
    }

    /**
     * stateCallback always receives isTimeout first. For lock-screen slide-in and OS screenshot
     * modes it then shows the top menu and puts back the loading background that loadImage cleared
     * for those modes.
     */
    private fun notifyLoadState(view: PictorialImageView, isTimeout: Boolean) {
        view.stateCallback?.let {
            it(isTimeout)
        }
        val info = view.pictureInfo ?: return
        if (info.isLockScreenSlideIn || info.isScreenshotForOs) {
            view.showTopMenuWhenImageLoaded()
            view.setBackgroundResource(R.color.hn_pictorial_view_loading_bg)
        }
    }

    private fun notifyImageLoaded(view: PictorialImageView, url: String) {
        LogUtil.d("PictorialImageView", "imageLoaded url: ${view.pictureInfo?.displayUrl}")
        view.loadedCallback?.invoke(url)
    }

    /**
     * Must be called before any reload, because startLoadImage returns early while pictureInfo is
     * null. A null showLoadingView is treated as false, and in that case no thumbnail URL is
     * passed on.
     */
    fun loadImage(
        info: PictorialPictureDataWrapper,
        showLoadingView: Boolean?,
        loadedCallback: ((String) -> Unit)?,
        readyCallback: ImageLoadSuccessAction?,
        loadStateCallback: ((Boolean) -> Unit)?,
        sizeChangeAction: ViewFactoryLambda,
        thumbnailReadyAction: (() -> Unit)?
    ) {
        LogUtil.d("PictorialImageView", "loadImage info: $info")
        this.pictureInfo = info
        scaleX = info.scaleValue
        scaleY = info.scaleValue
        this.loadedCallback = loadedCallback
        this.readyCallback = readyCallback
        stateCallback = loadStateCallback
        this.sizeChangeAction = sizeChangeAction
        this.thumbnailReadyAction = thumbnailReadyAction

        // Lock-screen and screenshot modes start with no background and skip sizeChangeAction; the
        // background is restored later by notifyLoadState.
        if (info.isLockScreenSlideIn || info.isScreenshotForOs) {
            background = null
        } else {
            setBackgroundResource(R.color.hn_pictorial_view_loading_bg)
            this.sizeChangeAction.invoke()
        }

        // Recorded here so a later onConfigurationChanged only reloads when the window size really
        // differs from this load's size.
        lastWidth = currentSize.width
        lastHeight = currentSize.height
        val shouldShowLoadingView = showLoadingView == true
        startLoadImage(
            lastWidth, lastHeight, if (shouldShowLoadingView) info.data.note else null
        )
    }

    /**
     *
     * @param shouldShowLoadingView 缩略图地址，为空时不加载缩略图
     */
    private fun startLoadImage(newWidth: Int, newHeight: Int, shouldShowLoadingView: String?) {
        // The parameter named shouldShowLoadingView carries a thumbnail URL, not a flag; null
        // means no thumbnail request.
        val info = pictureInfo ?: return
        val displayUrl = info.displayUrl

        // Swapping only happens on a tablet in screenshot mode, when the current orientation does
        // not match forceLoadLandOrFold. Example: a portrait window of 1200x2000 with forceRotate
        // true gives a target of 2000x1200.
        val targetSize =
            if (!DeviceUtil.isTablet() || pictureInfo == null || !pictureInfo!!.isScreenshotForOs) {
                //非上滑锁屏
                Size(newWidth, newHeight)
            } else {
                val forceRotate = pictureInfo!!.forceLoadLandOrFold
                //上滑锁屏需要处理横竖屏和折叠屏
                if (!ActivityUtil.isFoldedOrLandscape() && forceRotate) {
                    //如果当前是竖屏，且要求使用横屏或者折叠屏图片，需要将屏幕尺寸的宽高切换
                    Size(newHeight, newWidth)
                } else if (ActivityUtil.isFoldedOrLandscape() && !forceRotate) {
                    //如果当前是横屏或者折叠屏，且要求使用竖屏图片，需要将屏幕尺寸的宽高切换
                    Size(newHeight, newWidth)
                } else {
                    Size(newWidth, newHeight)
                }
            }

        LogUtil.d(
            "PictorialImageView",
            "startLoadImage displayUrl: $displayUrl ,thumbnail:$shouldShowLoadingView" + ", " + "newWidth: ${targetSize.width} newHeight: ${targetSize.height} desc: ${info.data.title}"
        )

        // Stops any earlier load and its pending timeout, so a stale timer cannot report a timeout
        // for the new picture.
        loadJob?.cancel()
        timeoutJob?.cancel()

        // Without a lifecycle scope the load runs directly, and no timeout is ever reported.
        if (context !is LifecycleOwner) {
            LogUtil.d(
                "PictorialImageView", "startLoadImage context is not LifecycleOwner "
            )
            loadImageInternal(displayUrl, targetSize, info.data.id, shouldShowLoadingView)
            return
        }

        loadJob = (context as LifecycleOwner).getOrCreateScope().launch {
            timeoutJob = launch {
                delay(10000L)
                LogUtil.d(
                    "PictorialImageView",
                    "startLoadImage timeout, isActive: $isActive, url: $displayUrl"
                )
                // Reached only if neither Glide listener cancelled timeoutJob within 10000 ms; the
                // callback then receives true.
                if (isActive) {
                    notifyLoadState(this@PictorialImageView, true)
                }
            }
            loadImageInternal(displayUrl, targetSize, info.data.id, shouldShowLoadingView)
        }
    }

    private fun loadImageInternal(
        url: String, size: Size, pictureId: String, thumbnail: String?
    ) {
        LogUtil.d("PictorialImageView", "getSubUrl imageUrl: $url")
        val begin = url.indexOf("/", 6)
        val subUrl = if (begin >= 0) url.substring(begin, url.length) else url

        LogUtil.d("PictorialImageView", "loadImage subUrl: $subUrl")

        val requestListener: RequestListener<Drawable> =
            object : RequestListener<Drawable> {
                // A failed main load still reports the model URL, or an empty string when the
                // model is null. It drops the cached thumbnail, and flags a timeout only when one
                // of Glide's causes is an InterruptedIOException.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean
                ): Boolean {
                    val loadedUrl = model?.toString() ?: ""
                    notifyImageLoaded(this@PictorialImageView, loadedUrl)
                    //加载失败，删除缓存的缩略图
                    thumbnailCache.remove(subUrl)
                    val isTimeout = e?.causes?.any { it is InterruptedIOException } ?: false
                    LogUtil.d(
                        "PictorialImageView",
                        "startLoadImage onLoadFailed url: $url, rootCause: ${e?.causes}, timeout: $isTimeout"
                    )
                    timeoutJob?.cancel()
                    notifyLoadState(this@PictorialImageView, isTimeout)
                    // Returning false lets Glide continue its normal failure handling on the
                    // target, such as showing any error drawable.
                    return false
                }

                // On success both caches are refreshed with the full image, so later loads of the
                // same picture get it as their placeholder. The timeout is cancelled before
                // readyCallback runs.
                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable?>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    LogUtil.d("PictorialImageView", "startLoadImage onResourceReady url: $url")
                    val loadedUrl = model.toString()
                    notifyImageLoaded(this@PictorialImageView, loadedUrl)
                    showTopMenuWhenImageLoaded()
                    PictorialPreviewCache.saveToCache(pictureId, resource)
                    thumbnailCache[subUrl] = WeakReference(resource)
                    timeoutJob?.cancel()
                    readyCallback?.invoke()
                    // Returning false lets Glide set the drawable into this view itself.
                    return false
                }
            }

        //有预览图
        if (thumbnail != null) {
            val width = size.width
            val height = size.height
            val deleteCacheRequestListener: RequestListener<Drawable> =
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean
                    ): Boolean {
                        LogUtil.d(
                            "PictorialImageView",
                            "loadImage thumbnail load failed: ${e?.message}"
                        )
                        thumbnailCache.remove(subUrl)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable?>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        LogUtil.d("PictorialImageView", "loadImage thumbnail load success")
                        thumbnailReadyAction?.invoke()
                        PictorialPreviewCache.saveToCache(pictureId, resource)
                        thumbnailCache[subUrl] = WeakReference(resource)
                        return false
                    }
                }

            // The placeholder is looked up by picture id in PictorialPreviewCache first, then by
            // URL key in the weak map; it may end up null.
            val placeHolder = PictorialPreviewCache.getDrawableCache(pictureId)
                ?: thumbnailCache[begin.takeIf { it >= 0 }?.run {
                    url.substring(this, url.length)
                } ?: url]?.get()

            ImageLoader.preloadedUrls.let {
                // The thumbnail request is shown until the full image arrives, and both are sized
                // by override to the computed target size.
                Glide.with(this).load(url).thumbnail(
                    Glide.with(this).load(thumbnail).listener(deleteCacheRequestListener)
                ).placeholder(placeHolder).override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(requestListener)
                    .into(this)
            }
        } else {
            // Same request without a thumbnail, used on first loads that hide the loading view and
            // on every size-change reload.
            val width = size.width
            val height = size.height

            val placeHolder = PictorialPreviewCache.getDrawableCache(pictureId)
                ?: thumbnailCache[begin.takeIf { it >= 0 }?.run {
                    url.substring(begin, url.length)
                } ?: url]?.get()

            ImageLoader.preloadedUrls.let {
                Glide.with(this).load(url).override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeHolder)
                    .listener(requestListener)
                    .into(this)
            }
        }
    }

    /**
     * topMenuShown is never reset, so the top menu is requested at most once per view instance.
     * Nothing is requested if the context does not implement IPictorialCallback.
     */
    private fun showTopMenuWhenImageLoaded() {
        if (topMenuShown) {
            LogUtil.d("PictorialImageView", "showTopMenuWhenImageLoaded image is loaded")
            return
        }

        if (context !is IPictorialCallback) {
            return
        }

        LogUtil.d("PictorialImageView", "showTopMenuWhenImageLoaded start show top menu")
        topMenuShown = true
        val pictorialCallback = context as IPictorialCallback
        pictorialCallback.showTopMenu()
    }

    /**
     * 屏幕尺寸变化后重新加载图片
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d("PictorialImageView", "onConfigurationChanged")
        val width = currentSize.width
        val height = currentSize.height
        // A configuration change that keeps the window size, for example a theme switch, does not
        // reload the picture.
        if (width != lastWidth || height != lastHeight) {
            LogUtil.d("PictorialImageView", "onConfigurationChanged size changed")
            sizeChangeAction.invoke()
            // Passing null reloads without a thumbnail; the earlier image or cached placeholder
            // covers the gap.
            startLoadImage(width, height, null)
            lastWidth = width
            lastHeight = height
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the view's own weak map is cleared; pictureInfo and the callbacks stay set.
        thumbnailCache.clear()
    }
}

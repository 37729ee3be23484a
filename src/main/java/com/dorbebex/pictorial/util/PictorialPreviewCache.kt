/*
 * Keeps a low-detail preview Drawable of a pictorial picture for a screen state other than the
 * current one, ready for when a foldable or tablet device changes state. saveToCache(data) clears
 * earlier work, picks the target state and builds a Glide request from a local file or a URL. A
 * single background thread waits on that request and stores the result behind a WeakReference in
 * the slot for that state. getDrawableCache returns a slot only when the caller's id equals the
 * task id recorded at save time, and it reads the slot for the state detected at that moment. init
 * must run first, and initSize records the target size for each state.
 */
package com.dorbebex.pictorial.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.FutureTarget
import com.dorbebex.pictorial.util.PictorialPreviewCache.ScreenStatus.Companion.detectStatus
import com.dorbebex.pictorial.util.PictorialPreviewCache.ScreenStatus.ScreenFold
import com.dorbebex.pictorial.util.PictorialPreviewCache.ScreenStatus.ScreenLand
import com.dorbebex.pictorial.util.PictorialPreviewCache.ScreenStatus.ScreenNormal
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import unnamed.AccountUtils
import unnamed.ActivityUtil
import unnamed.AppContextHolder
import unnamed.DeviceUtil
import androidx.annotation.Keep
import unnamed.LogUtils2
import unnamed.Logger2
import unnamed.PictorialPictureData
import unnamed.gq
import unnamed.h

@Keep
object PictorialPreviewCache {

    const val TAG = "PictorialPreviewCache"

    /**
     * JPEG quality, on the 0 to 100 scale of Bitmap.compress, used when each preview is
     * re-encoded.
     */
    private const val COMPRESS_QUALITY = 30

    /**
     * Set only by init; saveToCache, clear and initSize do nothing while it is false.
     */
    private var initialized = false

    /**
     * Target sizes for each screen state, filled by initSize; a 0 width or height makes
     * processRequest ask for the original image size.
     */
    private var mSize = Size(0, 0)
    private var mSizeFold = Size(0, 0)
    private var mSizeLand = Size(0, 0)

    /**
     * Weak references, so a preview can be reclaimed once nothing else holds it, and the getters
     * then return null as if nothing was cached.
     */
    private var pictorialPreview: WeakReference<Drawable>? = null
    private var pictorialFoldPreview: WeakReference<Drawable>? = null
    private var pictorialLandPreview: WeakReference<Drawable>? = null

    /**
     * One worker thread, so the blocking future.get() calls in cachePreview run one at a time in
     * submission order.
     */
    private val executorService: Executor by lazy { Executors.newSingleThreadExecutor() }

    private var previewTask: FutureTarget<Drawable>? = null

    /**
     * Set before the uri or file check in saveToCacheInner, so it holds an id even when no load
     * was started; compared in isTaskMatched.
     */
    private var mTaskId: String? = null

    private var mSyncToken: Int? = null

    @Keep
    sealed class ScreenStatus {
        companion object {
            /**
             * Landscape is checked first, so a foldable in landscape reports ScreenLand; a
             * foldable counts as ScreenFold only while getFoldDisplayMode() returns something
             * other than 1.
             */
            fun detectStatus(): ScreenStatus {
                return when {
                    ActivityUtil.isLandscape() -> ScreenLand
                    DeviceUtil.isFoldable() && AccountUtils.getFoldDisplayMode() != 1 -> ScreenFold
                    else -> ScreenNormal
                }
            }
        }

        data object ScreenNormal : ScreenStatus() {
            override fun toString() = "NERD"
        }

        data object ScreenFold : ScreenStatus() {
            override fun toString() = "FOLD"
        }

        data object ScreenLand : ScreenStatus() {
            override fun toString() = "LAND"
        }
    }

    /**
     * A null status returns before the id is recorded; an empty or null uri returns after it, so
     * getDrawableCache can match the id while every slot stays empty.
     */
    private fun saveToCacheInner(taskId: String, uri: String?, status: ScreenStatus?){
        if (status == null) return
        mTaskId = taskId
        if (uri == null || uri.isEmpty()) return
        Logger2.d(TAG, "save to cache url: $uri")
        val context: Context = AppContextHolder.getContext()
        val glide = Glide.with(context)
        previewTask = processRequest(glide.load(uri), status)
        cachePreview(status)
    }

    /**
     * Same flow as the uri overload, but it loads a local File and starts no request when the file
     * does not exist.
     */
    private fun saveToCacheInner(taskId: String, file: File, status: ScreenStatus?){
        if(status == null) return
        mTaskId = taskId
        if (!file.exists()) return
        Logger2.d(TAG, "save to cache file: $file")
        val context: Context = AppContextHolder.getContext()
        val glide = Glide.with(context)
        previewTask = processRequest(glide.load(file), status)
        cachePreview(status)
    }

    fun saveToCache(data: PictorialPictureData?) {
        if (!initialized) return
        // Empties all three slots and cancels any running request first, so a null data or a null
        // target state still leaves the cache empty.
        clear()
        data ?: return
        // the preview is prepared for the screen state the device is not in now
        val status = detectStatus().let { defaultStatus ->
            if (defaultStatus != ScreenNormal) return@let ScreenNormal
            // Example: a foldable now in fold or landscape state targets ScreenNormal; a foldable
            // in normal state targets ScreenFold; a tablet in portrait targets ScreenLand; any
            // other device gets null and saving stops.
            when {
                DeviceUtil.isFoldable() -> ScreenFold
                DeviceUtil.isPad() -> ScreenLand
                else -> null
            }
        }
        Logger2.d(TAG, "cache target status : $status")
        status ?: return
        // Fold and landscape targets prefer localPath and previewUrl, falling back to path and
        // imageUrl; the normal target uses path and imageUrl directly.
        val headUrls = when {
            status is ScreenFold || status == ScreenLand -> Pair(data.localPath ?: data.path, data.previewUrl ?: data.imageUrl)
            else -> Pair(data.path, data.imageUrl)
        }
        // A path that exists on disk is loaded as a file; otherwise the URL from the pair is
        // loaded.
        if (File(headUrls.first).exists()) {
            saveToCacheInner(data.id, File(headUrls.first), status)
        } else {
            saveToCacheInner(data.id, headUrls.second, status)
        }
    }

    /**
     * Stores a drawable the caller already holds in the slot for status, which defaults to the
     * state at call time. A live entry is never replaced. mTaskId is left unchanged, so
     * getDrawableCache still needs an id recorded by saveToCache(data).
     */
    fun saveToCache(taskId: String?, drawable: Drawable?, status: ScreenStatus? = detectStatus()) {
        if (!initialized) return
        status ?: return
        if (status is ScreenFold) {
            if (getCacheFold() == null) {
                Logger2.d(TAG, "save cache fold : $taskId")
                pictorialFoldPreview = WeakReference(drawable)
            }
        } else if (status is ScreenLand) {
            if (getCacheLand() == null) {
                Logger2.d(TAG, "save cache land : $taskId")
                pictorialLandPreview = WeakReference(drawable)
            }
        } else {
            if (getCacheNormal() == null) {
                Logger2.d(TAG, "save cache : $taskId")
                pictorialPreview = WeakReference(drawable)
            }
        }
    }

    private fun cachePreview(status: ScreenStatus) {
        // Nothing is scheduled when no request exists or clear has already cancelled it.
        val future = previewTask ?: return
        if (future.isCancelled) return
        executorService.execute {
            try {
                // Blocks the worker until Glide finishes. A cancellation or load failure throws,
                // is only logged, and leaves the slot as clear left it.
                val drawable = future.get()
                if (status is ScreenFold) {
                    pictorialFoldPreview = WeakReference(drawable)
                } else if (status is ScreenLand) {
                    pictorialLandPreview = WeakReference(drawable)
                } else {
                    pictorialPreview = WeakReference(drawable)
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "unable to cache preview , error :  ${e::class} , msg :${e.message}")
            }
        }
    }

    private fun clear() {
        if (!initialized) return
        pictorialPreview = null
        pictorialFoldPreview = null
        pictorialLandPreview = null
        // mTaskId is reset only when a request existed, and after the cancel log has read it.
        previewTask?.let {
            if (!it.isCancelled) {
                it.cancel(true)
                LogUtils2.logTask(StringBuilder("cancel the task : "), mTaskId, TAG)
            }
            mTaskId = null
        }
        previewTask = null
    }

    private fun getCacheFold(): Drawable? = pictorialFoldPreview?.get()
    private fun getCacheLand(): Drawable? = pictorialLandPreview?.get()
    private fun getCacheNormal(): Drawable? = pictorialPreview?.get()

    /**
     * Used only in the log line of getDrawableCache.
     */
    private fun getCurrentScreenSize(status: ScreenStatus): Size = when {
        status is ScreenFold -> mSizeFold
        status is ScreenLand -> mSizeLand
        else -> mSize
    }

    /**
     * False while mTaskId is null, so nothing is returned before the first save or after clear has
     * cancelled a task.
     */
    private fun isTaskMatched(taskId: String?): Boolean = mTaskId?.let { it == taskId } == true

    @NBSInstrumented
    @Keep
    class CompressTransformation(private val quality: Int) : BitmapTransformation() {
        companion object {
            const val ID = "com.dorbebex.pictorial.util.PictorialPreviewCache\$CompressTransformation"
            private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
        }

        /**
         * The key is only the fixed ID bytes, so Glide's disk cache files every instance under the
         * same key, whatever quality it holds.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            try {
                ByteArrayOutputStream().use { outputStream ->
                    if (toTransform.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                        outputStream.toByteArray().let {bs ->
                            Logger2.d(TAG, "bitmap compress succeed, quality $quality")
                            NBSBitmapFactoryInstrumentation.decodeByteArray(bs, 0, bs.size)
                        }
                    } else {
                        Logger2.error(TAG, "bitmap compress failed")
                        toTransform
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "bitmap compress failed")
                toTransform
            }

        /**
         * Constant, in line with equals, which treats every instance as equal.
         */
        override fun hashCode(): Int = 584879266

        override fun equals(other: Any?): Boolean = other is CompressTransformation

    }

    /**
     * Each setSize method replaces its Size only when width or height differs from the stored one.
     */
    private fun setSizeNormal(width: Int, height: Int) {
        if (mSize.width != width || mSize.height != height) {
            Logger2.d(TAG, "resize normal width : $width, height : $height")
            mSize = Size(width, height)
        }
    }

    private fun setSizeFold(width: Int, height: Int) {
        if (mSizeFold.width != width || mSizeFold.height != height) {
            Logger2.d(TAG, "resize fold width: $width, height : $height")
            mSizeFold = Size(width, height)
        }
    }

    private fun setSizeLand(width: Int, height: Int) {
        if (mSizeLand.width != width || mSizeLand.height != height) {
            Logger2.d(TAG, "resize land width: $width, height : $height")
            mSizeLand = Size(width, height)
        }
    }

    private fun processRequest(request: RequestBuilder<Drawable>, status: ScreenStatus): FutureTarget<Drawable> {
        val compressTransformation = CompressTransformation(COMPRESS_QUALITY)
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        val options = request.diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(compressTransformation)
            .h(gq.b)
        val targetSize = when {
            status is ScreenLand -> mSizeLand
            status is ScreenFold -> mSizeFold
            else -> mSize
        }
        // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so an unset size, such as 0 x 0 before
        // initSize has run in that state, loads the image at full size.
        return if (targetSize.width == 0 || targetSize.height == 0) {
            options.submit(Int.MIN_VALUE, Int.MIN_VALUE)
        } else {
            Logger2.d(TAG, "cache preview, status: $status, size (${targetSize.width} x ${targetSize.height})")
            options.submit(targetSize.width, targetSize.height)
        }
    }

    /**
     * Only foldable or tablet devices enable the cache. On other devices no task id is ever set,
     * so getDrawableCache always returns null.
     */
    fun init() {
        if (!DeviceUtil.isFoldable() && !DeviceUtil.isPad()) {
            Logger2.d(TAG, "device is not foldable or pad, stop initialization")
            return
        }
        initialized = true
        Logger2.d(TAG, "initialized")
    }

    /**
     * The state is read at call time, so a caller asking right after a fold or a rotation gets the
     * slot prepared for the new state.
     */
    fun getDrawableCache(id: String?): Drawable? {
        val status = detectStatus()
        return if (isTaskMatched(id)) {
            when {
                status is ScreenFold -> getCacheFold()
                status is ScreenLand -> getCacheLand()
                else -> getCacheNormal()
            }.also {
                Logger2.d(TAG, "current screen status : $status, size : ${getCurrentScreenSize(status)} , cache prepared? ${it != null} ")
            }
        } else null
    }

    /**
     * Files the current screen size under the current state, so it must run in each state.
     * Example: a 1080 x 2400 reading taken in normal state makes later previews that target
     * ScreenNormal request 1080 x 2400.
     */
    fun initSize() {
        if (!initialized) return
        val size = ActivityUtil.getScreenSize()
        val status = detectStatus()
        Logger2.d(TAG, "init screen size, current status :$status")
        if (status is ScreenLand) {
            setSizeLand(size.width, size.height)
        } else if (status is ScreenFold) {
            setSizeFold(size.width, size.height)
        } else {
            setSizeNormal(size.width, size.height)
        }
    }

}

/*
 * Shows a lock-screen ad as a full picture with translucent gradient masks above and below it. The
 * constructor inflates the layout and binds its three child views, and stops with an exception
 * when one is missing. initView then turns a group item into picture data and hands it to the
 * image view. initMask runs only after the image view reports the image ready, so the masks never
 * appear over an empty picture. The two mask bitmaps are kept in fields of this instance: they are
 * built on the first ready image and reused on every later one.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.magazine.R
import unnamed.AdLockScreenBinding
import unnamed.GradientMaskFactory
import unnamed.Logger2
import unnamed.PictorialGroupData
import unnamed.PictorialPictureData
import unnamed.PictorialPictureDataWrapper
import unnamed.ViewBindingUtils
import unnamed.ViewCallbacks

class AdLockScreenView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: AdLockScreenBinding

    init {
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the lookups below search this rather than a separate inflated view.
        LayoutInflater.from(context).inflate(R.layout.ad_lock_screen_view, this)
        // Bind the child views; the first one that is missing is reported by its resource name
        binding = run {
            var missingId = R.id.bottom_mask
            val bottomMask = ViewBindingUtils.findChildViewById(R.id.bottom_mask, this)
            if (bottomMask != null) {
                missingId = R.id.iv_ad_picture
                val ivAdPicture =
                    ViewBindingUtils.findChildViewById(R.id.iv_ad_picture, this) as PictorialImageStateView?
                if (ivAdPicture != null) {
                    missingId = R.id.top_mask
                    val topMask = ViewBindingUtils.findChildViewById(R.id.top_mask, this)
                    if (topMask != null) {
                        return@run AdLockScreenBinding(this, bottomMask, ivAdPicture, topMask)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    fun initView(item: PictorialGroupData, imageLocalPath: String?, viewCallbacks: (ViewCallbacks) -> Unit) {
        Logger2.d(TAG,"initView imageLocalPath: $imageLocalPath, item: $item")
        val group = item
        // The ad's title is the picture's title (a null status gives an empty string); the picture
        // is the ad's image, read from its local path when there is one.
        val pictorialPictureData = PictorialPictureData(
            group.id,
            group.status?.ad?.title ?: "",
            group.status?.image ?: "",
            imageLocalPath ?: "",
            null, imageLocalPath, 0, null, null, null
        )
        // The wrapper pairs the picture with the group's aspect ratio; the four boolean flags are
        // all false here.
        val pictorialPictureDataWrapper =
            PictorialPictureDataWrapper(pictorialPictureData, group.ratio, false, false, false, false)
        // The caller's lambda configures a fresh ViewCallbacks instance on every call, and that
        // instance goes to the image load as its load callbacks.
        val callbacks = ViewCallbacks().apply(viewCallbacks)
        // Mask setup is driven by onImageReady, so calling initView again on the same view reloads
        // the picture and reapplies the masks from the cached bitmaps.
        binding.ivAdPicture.loadImage(pictorialPictureDataWrapper,
            onImageReady = {
                Logger2.d(TAG,"image is loaded")
                initMask()
            },
            loadCb = callbacks)
    }

    private fun initMask() {
        initMaskSimple()
    }

    /**
     * Null until the first ready image, then kept for the life of this view, so each later load
     * only wraps the stored bitmap in a new BitmapDrawable.
     */
    private var bottomMaskBitmap: Bitmap? = null
    private var topMaskBitmap: Bitmap? = null

    /**
     * Both masks follow the same path. On a cache miss the bitmap is built, set as the mask view's
     * background and stored, with the build time logged. On a hit the stored bitmap is wrapped
     * again. The bottom mask is handled before the top one, and neither depends on the other.
     */
    private fun initMaskSimple() {
        val cacheBottomMaskBitmap = bottomMaskBitmap
        if (cacheBottomMaskBitmap == null) {
            Logger2.d(TAG,"initMask create bottom bitmap")
            val startTimer = System.currentTimeMillis()
            // Bottom mask is 250dp long, 0.6 opaque at the bottom, fading over its upper quarter.
            val bitmap = GradientMaskFactory.createMask(
                size = context.resources.getDimensionPixelSize(R.dimen.cs_250dp),
                alpha = 0.6f,
                fadePart = 0.25f,
                direction = GradientMaskFactory.GradientDirection.BOTTOM_TO_TOP
            )
            binding.bottomMask.background = BitmapDrawable(context.resources, bitmap)
            bottomMaskBitmap = bitmap
            Logger2.d(TAG,"setMask create bottom bitmap consumeTime: ${System.currentTimeMillis() - startTimer} ms")
        } else {
            Logger2.d(TAG,"initMask get bottom bitmap from cache")
            binding.bottomMask.background =
                BitmapDrawable(context.resources, cacheBottomMaskBitmap)
        }

        val cacheTopMaskBitmap = topMaskBitmap
        if (cacheTopMaskBitmap == null) {
            Logger2.d(TAG,"initMask create top bitmap")
            val startTimer = System.currentTimeMillis()
            // Top mask is 130dp long, 0.2 opaque at the top, fading over its whole length.
            val bitmap = GradientMaskFactory.createMask(
                size = context.resources.getDimensionPixelSize(R.dimen.cs_130dp),
                alpha = 0.2f,
                fadePart = 1f,
                direction = GradientMaskFactory.GradientDirection.TOP_TO_BOTTOM
            )
            binding.topMask.background = BitmapDrawable(context.resources, bitmap)
            topMaskBitmap = bitmap
            Logger2.d(TAG,"setMask create top bitmap consumeTime: ${System.currentTimeMillis() - startTimer} ms")
        } else {
            Logger2.d(TAG,"initMask get top bitmap from cache")
            binding.topMask.background =
                BitmapDrawable(context.resources, cacheTopMaskBitmap)
        }
    }

    companion object {
        private const val TAG = "AdLockScreenView"
    }
}

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The viewers' gradient masks and the pictures drawn under them, written from its callers
 * (PictorialView, PictorialMaskView, AdLockScreenView: top mask 130dp with 0.2 and 1.0, bottom mask
 * 250dp with 0.6 and 0.25; BasePictorialActivity.createMask and the detail's maskCreate: one alpha;
 * PictorialImageSaver: a picture decoded at screen size; the deep link's window background).
 */
object GradientMaskFactory {

    /** Where the mask is darkest: the first edge named. */
    enum class GradientDirection { TOP_TO_BOTTOM, BOTTOM_TO_TOP }

    /**
     * A black band [size] px long (one px across: it is stretched as a view background), [alpha]
     * opaque at the [direction]'s first edge; it keeps that alpha over the first (1 - [fadePart])
     * of its length and then fades to transparent (so 1.0 fades all the way).
     */
    @JvmStatic
    @JvmOverloads
    fun createMask(
        size: Int,
        alpha: Float,
        fadePart: Float = 1f,
        direction: GradientDirection
    ): Bitmap {
        val length = max(size, 1)
        val bitmap = Bitmap.createBitmap(1, length, Bitmap.Config.ARGB_8888)
        val dark = Color.argb((alpha.coerceIn(0f, 1f) * 255).roundToInt(), 0, 0, 0)
        val solidEnd = (1f - fadePart.coerceIn(0f, 1f)).coerceIn(0f, 1f)
        val colors = intArrayOf(dark, dark, Color.TRANSPARENT)
        val stops = floatArrayOf(0f, solidEnd, 1f)
        val (y0, y1) = if (direction == GradientDirection.TOP_TO_BOTTOM) {
            0f to length.toFloat()
        } else {
            length.toFloat() to 0f
        }
        val paint = Paint().apply {
            shader = LinearGradient(0f, y0, 0f, y1, colors, stops, Shader.TileMode.CLAMP)
        }
        Canvas(bitmap).drawRect(0f, 0f, 1f, length.toFloat(), paint)
        return bitmap
    }

    /**
     * The picture at [path], decoded no larger than needed to cover [width] x [height] (the
     * sample size halves while both sides stay at least that big), mutable (the gallery's save draws
     * its stamp on it); null when it can't be read.
     */
    @JvmStatic
    fun decodeBitmap(width: Int, height: Int, path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2
            }
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample; inMutable = true })
    }

    /**
     * The picture at [path] as a [width] x [height] background: scaled to cover it, then by
     * [scale] about its centre (the zoom the opening viewer had); null when it can't be read.
     */
    @JvmStatic
    fun createDrawable(context: Context, path: String, width: Int, height: Int, scale: Float): Drawable? {
        val source = decodeBitmap(width, height, path) ?: return null
        if (width <= 0 || height <= 0) return BitmapDrawable(context.resources, source)
        val cover = max(width.toFloat() / source.width, height.toFloat() / source.height) * scale
        val matrix = Matrix().apply {
            postScale(cover, cover)
            postTranslate((width - source.width * cover) / 2f, (height - source.height * cover) / 2f)
        }
        val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(target).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return BitmapDrawable(context.resources, target)
    }
}

/*
 * Wraps Context lookups of drawables and colours. The four static getters all return this same
 * single object.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Colours of resources, and a colour resource as a drawable. */
object ColorResolver {
    @JvmStatic
    val instance: ColorResolver
        get() = this

    @JvmStatic
    val Compat: ColorResolver
        get() = this

    @JvmStatic
    val Impl: ColorResolver
        get() = this

    @JvmStatic
    val defaultInstance: ColorResolver
        get() = this

    /** A drawable resource. */
    fun resolve(context: Context, drawableRes: Int): Drawable? = context.getDrawable(drawableRes)

    fun getColor(context: Context, colorRes: Int): Int = context.getColor(colorRes)

    /**
     * The colour is read once, so the drawable keeps that value even if the resource would later
     * resolve differently.
     */
    fun getDrawable(context: Context, colorRes: Int): Drawable = ColorDrawable(context.getColor(colorRes))
}

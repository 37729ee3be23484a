package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Text helpers of the settings screens: a clickable part of a text, a coloured placeholder, and
 * the listener through which a screen hears of a status change.
 */
object ActivityEvents {

    interface ActivityEventListener {
        fun onStatusChanged(status: Int)
    }

    interface Listener : ActivityEventListener

    /**
     * Makes the first occurrence of clickable in the view's text run onClick. A color of 0 keeps
     * the view's link colour.
     */
    @JvmStatic
    fun setClickableText(
        context: Context,
        textView: TextView,
        clickable: String,
        underline: Boolean,
        color: Int,
        onClick: () -> Unit,
        bold: Boolean
    ) {
        val text = textView.text.toString()
        val start = text.indexOf(clickable)
        if (start < 0) {
            return
        }
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.isUnderlineText = underline
                paint.isFakeBoldText = bold
                if (color != 0) {
                    paint.color = ContextCompat.getColor(context, color)
                }
            }
        }, start, start + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Colours the first occurrence of placeholder in the view's text with colorRes. */
    @JvmStatic
    fun setPlaceholderColor(context: Context, textView: TextView, placeholder: String, colorRes: Int) {
        val text = textView.text.toString()
        val start = text.indexOf(placeholder)
        if (start < 0) {
            return
        }
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
            start, start + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }
}

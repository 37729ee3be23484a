package unnamed

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/** Colours or links the first occurrence of a part of a text view's text. */
object TextSpanHelper {
    /** Told which linked part of a text was tapped, by the id given to [setClickSpan]. */
    interface ActivityEventListener {
        fun onSpanClick(id: Int)
    }

    private fun spannable(textView: TextView): SpannableString {
        val text = textView.text
        return if (text is SpannableString) text else SpannableString(text)
    }

    @JvmStatic
    fun setColorSpan(activity: Activity, textView: TextView, part: String, colorRes: Int) {
        val text = spannable(textView)
        val start = text.indexOf(part)
        if (start < 0) {
            return
        }
        text.setSpan(ForegroundColorSpan(activity.getColor(colorRes)), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
    }

    /** Makes [part] a link that tells [listener] its [id]; drawn underlined or bold as asked. */
    @JvmStatic
    fun setClickSpan(
        activity: Activity,
        textView: TextView,
        part: String,
        underline: Boolean,
        id: Int,
        listener: ActivityEventListener,
        bold: Boolean
    ) {
        val text = spannable(textView)
        val start = text.indexOf(part)
        if (start < 0) {
            return
        }
        val linkColor = textView.linkTextColors.defaultColor
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onSpanClick(id)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = underline
                ds.isFakeBoldText = bold
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

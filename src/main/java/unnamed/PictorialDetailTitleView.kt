package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The detail list's title header: the title of the detail's content. */
class PictorialDetailTitleView(context: Context) : AppCompatTextView(context) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP)
    }

    fun setData(data: DetailData) {
        text = data.title.orEmpty()
    }

    companion object {
        private const val TITLE_TEXT_SIZE_SP = 20f

        /** Lays the title out again (after a configuration change). */
        @JvmStatic
        fun refreshLayout(view: PictorialDetailTitleView) {
            view.requestLayout()
        }
    }
}

package unnamed

import java.text.NumberFormat

/** The favourite counts of the viewer's page and toolbar, written as numbers of the user's locale. */
object NumberFormatUtils {
    @JvmStatic
    fun formatNumber(value: Long): String = NumberFormat.getInstance().format(value)
}

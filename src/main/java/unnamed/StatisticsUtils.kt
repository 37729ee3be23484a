/*
 * Reports settings taps as "view_click" events whose parameters are all strings.
 */
package unnamed

import android.view.View

object StatisticsConstants {
    const val PREVIEW_FROM_ME_DETAIL = "me_detail"
}

/** Reports a tap on a tagged view of a settings page. */
object StatisticsUtils {
    @JvmStatic
    fun setClickEvent(view: View, flag: Int, page: String, element: String, value: String, instanceId: Int, from: String) {
        // linkedMapOf keeps insertion order, so the parameters go out as page, element, value,
        // flag, instance_id, from. flag and instanceId become decimal text, so 3 becomes "3".
        val params = linkedMapOf(
            "page" to page, "element" to element, "value" to value,
            "flag" to flag.toString(), "instance_id" to instanceId.toString(), "from" to from
        )
        Analytics.report(null, "view_click", params)
    }
}

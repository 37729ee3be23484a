/*
 * Click handler for the uninterested-feedback dialog. When at least one reason is selected, it
 * marks the fragment as submitted, closes the dialog, reports the reasons on the fragment's
 * lifecycle scope and posts feedback through FeedbackManager. The reasons are split by the ordinal
 * of their type into two comma-joined strings built from each item's first value.
 */
package unnamed

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import com.dorbebex.pictorial.util.FeedbackManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import kotlinx.coroutines.launch

class UninterestedFeedbackSubmitListener(
    val reasons: ArrayList<UninterestedReason>,
    val fragment: ContentFragment,
    val dialog: AlertDialog,
    val scene: String,
    val group: PictorialGroupData?,
    val contentId: String,
    val feedbackType: String,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // With an empty reason list the click does nothing beyond the instrumentation enter and
        // exit calls.
        if (reasons.size > 0) {
            fragment.isFeedbackSubmitted = true
            dialog.dismiss()
            fragment.lifecycleScope.launch {
                fragment.reportUninterested(reasons, group, scene)
            }
            var keyReason = ""
            var valueReason = ""
            for (reason in reasons) {
                // Ordinal 0 collects into valueReason and ordinal 1 into keyReason, both from
                // item.first; other ordinals and null values are skipped.
                when (reason.type.ordinal) {
                    0 -> {
                        for (item in reason.items) {
                            val value = item.first
                            if (value != null) {
                                valueReason = "$valueReason$value,"
                            }
                        }
                    }
                    1 -> {
                        for (item in reason.items) {
                            val key = item.first
                            if (key != null) {
                                keyReason = "$keyReason$key,"
                            }
                        }
                    }
                }
            }

            // Example: values a and b under ordinal 1 give keyReason "a,b,", which is trimmed to
            // "a,b"; when both strings are empty, no content data is sent.
            val contentData = if (TextUtils.isEmpty(keyReason) && TextUtils.isEmpty(valueReason)) {
                null
            } else {
                UninterestedContentData(contentId, keyReason.removeSuffix(","), valueReason.removeSuffix(","))
            }
            with(FeedbackManager) {
                // Source is 10 for an ad group and 1 otherwise, including when group is null.
                fragment.lifecycleScope.postFeedback(
                    feedbackType = feedbackType,
                    source = if (group?.isAd() == true) 10 else 1,
                    callback = FeedbackCallback(fragment),
                    contentData = contentData
                )
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}

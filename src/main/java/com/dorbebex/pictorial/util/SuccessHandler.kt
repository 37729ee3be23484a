/*
 * Handles a feedback request that returned a message: the callback's onSuccess gets the message on
 * the main thread, and the result is logged. A type-1 event on FeedbackManager's current group
 * sets notInterestedInCurrent, and FeedbackManager.postFeedbackRetry runs when feedback is
 * enabled.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.logd

internal class SuccessHandler(
    private val groupId: String?,
    private val eventType: Int?,
    private val data: UninterestedContentData?,
    private val callback: FeedbackManager.FeedbackCallback<String>?
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // The callback is launched in feedbackPostScope rather than called directly, so the steps
        // below do not wait for onSuccess.
        FeedbackManager.feedbackPostScope.launch(Dispatchers.Main) {
            callback?.onSuccess(message)
        }
        "FeedbackManager".logd(
            "postFeedback: request success, groupId: $groupId, eventType: $eventType, uninterestedContent: $data, " +
                    "success message: $message"
        )
        // A null eventType never equals 1, and a null groupId matches only when currentGroupId is
        // also null.
        if (groupId == FeedbackManager.currentGroupId && eventType == 1) {
            FeedbackManager.notInterestedInCurrent = true
        }
        if (FeedbackManager.enableFeedback) {
            FeedbackManager.postFeedbackRetry()
        }
    }
}

/*
 * Handles a feedback request that succeeded with no body: the callback's onSuccess gets null on
 * the main thread, and the result is logged. A type-1 event on FeedbackManager's current group
 * then sets notInterestedInCurrent, and FeedbackManager.postFeedbackRetry runs only when feedback
 * is enabled.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.logd

internal class EmptySuccessHandler(
    private val groupId: String?,
    private val eventType: Int?,
    private val data: UninterestedContentData?,
    private val callback: FeedbackManager.FeedbackCallback<String>?
) : () -> Unit {
    override fun invoke() {
        FeedbackManager.feedbackPostScope.launch(Dispatchers.Main) { callback?.onSuccess(null) }
        "FeedbackManager".logd("postFeedback: request empty success, groupId: $groupId, eventType: $eventType, uninterestedContent: $data")

        // A null groupId matches only if currentGroupId is also null, and a null eventType never
        // equals 1.
        if (groupId == FeedbackManager.currentGroupId && eventType == 1) {
            FeedbackManager.notInterestedInCurrent = true
        }
        if (FeedbackManager.enableFeedback) {
            FeedbackManager.postFeedbackRetry()
        }
    }
}

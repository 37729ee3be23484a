/*
 * Handles a failed feedback request: the callback's onFailure receives the ApiError on the main
 * thread, and the failure is logged. The same image id, group id, event type and content are then
 * queued through FeedbackManager.enqueueFailFeedback.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiError
import unnamed.logd

internal class FailureHandler(
    private val data: UninterestedContentData?,
    private val callback: FeedbackManager.FeedbackCallback<String>?,
    private val eventType: Int?,
    private val groupId: String?,
    private val imageId: String?
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        FeedbackManager.feedbackPostScope.launch(Dispatchers.Main) {
            callback?.onFailure(error)
        }
        "FeedbackManager".logd(
            "postFeedback: request failure, groupId: $groupId, eventType: $eventType, " +
                    "exception:${ApiError::class.java.simpleName}"
        )
        // Queuing does not wait for onFailure, because the callback was only launched as a
        // coroutine above.
        FeedbackManager.enqueueFailFeedback(imageId, groupId, eventType, data)
    }
}

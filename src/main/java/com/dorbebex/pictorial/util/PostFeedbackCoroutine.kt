/*
 * Wraps one feedback post as a suspend block. When invoked, it calls FeedbackManager.postFeedback
 * with the stored image id, group id, event type, uninterested content and callback. eventType is
 * the only field that cannot be null.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import kotlinx.coroutines.CoroutineScope

class PostFeedbackCoroutine(
    private val imageId: String?,
    private val groupId: String?,
    private val eventType: Int,
    private val uninterestedContentData: UninterestedContentData?,
    private val callback: FeedbackManager.FeedbackCallback<String>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FeedbackManager.postFeedback(
            imageId,
            groupId,
            eventType,
            uninterestedContent = uninterestedContentData,
            feedbackCallback = callback
        )
    }
}

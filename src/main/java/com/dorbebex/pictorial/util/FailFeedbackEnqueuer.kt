/*
 * Parses string-encoded feedback fields and queues them through
 * FeedbackManager.enqueueFailFeedback. It returns early when feedback is disabled or when the
 * group id or event type string is empty, and any parse error is logged rather than thrown.
 */
package com.dorbebex.pictorial.util

import com.dorbebex.pictorial.network.logic.model.UninterestedContentData
import unnamed.logd
import unnamed.loge

internal object FailFeedbackEnqueuer : (String, String, String) -> Unit {
    override fun invoke(groupId: String, eventTypeStr: String, uninterestedContentStr: String) {
        if (!FeedbackManager.enableFeedback) {
            "FeedbackManager".logd("unable to invoke onFeedbackUploadFailed, feedback disabled")
            return
        }
        if (groupId.isEmpty() || eventTypeStr.isEmpty()) {
            "FeedbackManager".logd("no necessary feedback info contained")
            return
        }
        try {
            // Uninterested content arrives as exactly three comma-separated parts
            val uninterestedContent = if (uninterestedContentStr.contains(",")) {
                val parts = uninterestedContentStr.split(",")
                // For example "a,b,c" becomes UninterestedContentData("a","b","c"), while "a,b" or
                // "a,b,c,d" is logged and becomes null; text with no comma becomes null without a
                // log.
                if (parts.size == 3) {
                    UninterestedContentData(parts[0], parts[1], parts[2])
                } else {
                    "FeedbackManager".logd("unable to recognize uninterested content: $uninterestedContentStr")
                    null
                }
            } else {
                null
            }
            // A non-numeric eventTypeStr such as "x" makes toInt throw NumberFormatException,
            // which the catch below logs, so nothing is queued.
            FeedbackManager.enqueueFailFeedback(
                groupId = groupId,
                eventType = eventTypeStr.toInt(),
                uninterestedContent = uninterestedContent
            )
        } catch (e: Exception) {
            e.printStackTrace()
            "FeedbackManager".loge("unable to enqueue fail feedback: $e")
        }
    }
}

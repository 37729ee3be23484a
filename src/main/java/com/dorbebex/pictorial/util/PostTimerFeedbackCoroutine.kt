/*
 * Waits out an exposure period by polling at a fixed interval, then posts one feedback event and
 * clears the current group id. A detail view or the not-interested flag resets that flag and
 * cancels timerJob.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.LogUtil

private const val TAG = "FeedbackManager"

/**
 * Coroutine of post timer feedback
 */
class PostTimerFeedbackCoroutine(
    private val exposureDurationMillis: Long,
    private val isViewDetail: () -> Boolean,
    private val timerJob: Job,
    private val checkIntervalMillis: Long,
    private val imageId: String?,
    private val groupId: String,
    private val eventId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        // With 3000 ms exposure and 1000 ms checks, the loop exits near 3000 ms; elapsed time is
        // wall-clock, so exit can lag by up to one interval.
        while (true) {
            if ((System.currentTimeMillis() - startTime) >= exposureDurationMillis) {
                break
            }
            // if user viewed the detail, then cancel this timer
            // otherwise, post feedback after the end of exposure time
            if (isViewDetail() || FeedbackManager.notInterestedInCurrent) {
                LogUtil.info(
                    TAG, "postTimerFeedback: meet the condition (user views the detail), " +
                            "or not interested? ${FeedbackManager.notInterestedInCurrent}"
                )
                FeedbackManager.notInterestedInCurrent = false
                // If this code runs inside timerJob, the next delay throws and the post below is
                // skipped.
                timerJob.cancel()
            }
            delay(checkIntervalMillis)
        }
        LogUtil.info(TAG, "postTimerFeedback: count down time: $exposureDurationMillis, post feedback")
        FeedbackManager.postFeedback(imageId, groupId, eventId)
        FeedbackManager.currentGroupId = ""
    }
}

package unnamed

import com.dorbebex.pictorial.util.FeedbackManager

class StartFeedbackCoroutine(
    private val message: String
) {
    suspend fun invokeSuspend() {
        // The message (a group id) is always sent with the fixed type 6.
        FeedbackManager.postFeedback(groupId = this.message, eventType = 6)
    }
}

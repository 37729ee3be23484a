package unnamed

import com.dorbebex.pictorial.util.FeedbackManager

class StartFeedbackCoroutine(
    private val message: String
) {
    suspend fun invokeSuspend() {
        // The message is always sent with the fixed type 6.
        FeedbackManager.postFeedback(message = this.message, type = 6)
    }
}

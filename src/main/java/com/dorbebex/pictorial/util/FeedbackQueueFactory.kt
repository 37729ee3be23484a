package com.dorbebex.pictorial.util

import java.util.concurrent.LinkedBlockingQueue

object FeedbackQueueFactory : () -> LinkedBlockingQueue<FeedbackManager.FeedbackFailCache> {
    /**
     * The fail queue is bounded by retryPolicy.queueMaxCapacity, so offers beyond it time out or fail.
     */
    override operator fun invoke(): LinkedBlockingQueue<FeedbackManager.FeedbackFailCache> =
        LinkedBlockingQueue(FeedbackManager.retryPolicy.queueMaxCapacity)
}

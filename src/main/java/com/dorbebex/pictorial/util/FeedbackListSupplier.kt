/*
 * Creates a new, empty mutable list of failed-feedback cache entries on each call.
 */
package com.dorbebex.pictorial.util

internal object FeedbackListSupplier : () -> MutableList<FeedbackManager.FeedbackFailCache> {
    override fun invoke() = mutableListOf<FeedbackManager.FeedbackFailCache>()
}

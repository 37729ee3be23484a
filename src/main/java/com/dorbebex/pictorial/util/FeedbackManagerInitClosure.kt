/*
 * Suspends the caller while InitLoadCoroutine runs in the context held by
 * FeedbackManager.jsonStorageJob.
 */
package com.dorbebex.pictorial.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class FeedbackManagerInitClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(FeedbackManager.jsonStorageJob, InitLoadCoroutine())
    }
}

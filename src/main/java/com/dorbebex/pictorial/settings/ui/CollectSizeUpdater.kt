package com.dorbebex.pictorial.settings.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Requests collections again, passing how many items the adapter already holds.
 */
class CollectSizeUpdater(private val activity: CollectActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The adapter size is read when the coroutine runs, not when the listener was set, so it
     * counts every page loaded so far.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val size = activity.adapter.data.size
        activity.viewModel.fetchCollectedList(size)
    }
}

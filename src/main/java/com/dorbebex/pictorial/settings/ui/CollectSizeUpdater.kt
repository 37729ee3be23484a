package com.dorbebex.pictorial.settings.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Requests collections again, passing how many items the adapter already holds; the load-more row
 * ends when no further page follows.
 */
class CollectSizeUpdater(private val activity: CollectActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The adapter size is read when the coroutine runs, not when the listener was set, so it
     * counts every page loaded so far.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val size = activity.adapter.data.size
        if (activity.viewModel.fetchCollectedList(size)) activity.adapter.loadMoreComplete() else activity.adapter.loadMoreEnd()
    }
}

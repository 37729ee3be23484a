/*
 * Collects the given Boolean flow into an OnSelectedCollector bound to the activity.
 */
package com.dorbebex.pictorial.main.ui.activity

import kotlinx.coroutines.flow.Flow

internal class OnSelectedCoroutine(
    private val selectedFlow: Flow<Boolean>,
    private val activity: PictorialActivity
) {

    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        selectedFlow.collect(OnSelectedCollector(activity))
    }
}

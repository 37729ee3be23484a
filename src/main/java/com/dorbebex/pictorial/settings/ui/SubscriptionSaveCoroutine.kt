package com.dorbebex.pictorial.settings.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Saves the checked and unchecked ids, then finishes the activity. The finish happens only after
 * the save returns; a throwing save never reaches it.
 */
class SubscriptionSaveCoroutine(
    private val activity: SubscribeChannelActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val zk = activity.viewModel
        val checked = activity.checkedIds
        val unchecked = activity.uncheckedIds
        zk.saveSubscriptionsSuspend(checked, unchecked)
        activity.finish()
    }
}

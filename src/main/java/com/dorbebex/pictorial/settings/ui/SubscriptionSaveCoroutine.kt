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
        // Copies: the screen clears its sets once the new choice shows, while the server's request may still wait.
        val checked = HashSet(activity.checkedIds)
        val unchecked = HashSet(activity.uncheckedIds)
        zk.saveSubscriptionsSuspend(checked, unchecked)
        activity.finish()
    }
}

/*
 * Sets the view's subscribed flag to whether its topicId is in onShelfIds, and only on a change
 * logs it and updates the header; a null topicId matches a null id.
 */
package com.dorbebex.pictorial.main.ui.widget

import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2

internal class SubscriptionListUpdater(
    private val onShelfIds: List<Int?>,
    private val view: PictorialChildIssueCollectionView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val subscribed = onShelfIds.contains(view.topicId)
        if (view.subscribed != subscribed) {
            Logger2.info("PictorialChildIssueCollectionView", "on subscription list changed")
            view.subscribed = subscribed
            view.headerView.setSubscribed(view.subscribed)
        }
    }
}

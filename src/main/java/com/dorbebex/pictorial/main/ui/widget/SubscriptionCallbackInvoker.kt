/*
 * Runs the given subscribe or unsubscribe action for the view's topic, passing -1 when topicId is
 * null, along with a SubscribeStatusCallback built from the view and the topic info.
 */
package com.dorbebex.pictorial.main.ui.widget

import unnamed.Callback2
import unnamed.PictorialDetailData
import unnamed.SubscribeStatusCallback

internal class SubscriptionCallbackInvoker(
    private val view: PictorialChildIssueCollectionView,
    private val data: PictorialDetailData,
    private val action: (Int, Callback2<Boolean>) -> Unit
) : () -> Unit {

    override fun invoke() {
        val topicInfo = data.data.topicInfo
        val topicId = view.topicId ?: -1
        val callback = SubscribeStatusCallback(view, topicInfo)
        action(topicId, callback)
    }
}

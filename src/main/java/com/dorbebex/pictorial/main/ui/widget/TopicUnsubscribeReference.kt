/*
 * Wraps PictorialTopicManager.unsubscribeTopic as an (Int, Callback2<Boolean>) function, the shape
 * SubscriptionCallbackInvoker takes as its action.
 */
package com.dorbebex.pictorial.main.ui.widget

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import unnamed.Callback2

internal class TopicUnsubscribeReference(
    private val receiver: PictorialTopicManager
) : (Int, Callback2<Boolean>) -> Unit {

    override fun invoke(topicId: Int, callback: Callback2<Boolean>) {
        receiver.unsubscribeTopic(topicId, callback)
    }
}

/*
 * Turns the repository's list-of-ids result into a yes/no answer on whether topicId is now
 * subscribed. On success it first refreshes the manager's subscription with the returned ids; on
 * failure it logs the error and forwards it.
 */
package com.dorbebex.pictorial.datamanager.db

import unnamed.Callback2 as Callback
import unnamed.LogUtil

internal class SubscribeResultCallback(
    private val topicId: Int,
    private val callback: Callback<Boolean>) :
    Callback<List<Int>> {
    override fun onResult(taskState: Result<List<Int>>) {
        if (taskState.isSuccess) {
            PictorialTopicManager.updateUserSubscription(taskState.getOrNull())
            // The membership check runs after updateUserSubscription, so the answer reflects the
            // list just returned.
            callback.onResult(Result.success(PictorialTopicManager.userSubscription.contains(topicId)))
        } else {
            LogUtil.error("PictorialTopicManager", "subscribe topic error: ${taskState.exceptionOrNull()?.message}")
            callback.onResult(
                Result.failure(
                    taskState.exceptionOrNull()
                        ?: PictorialTopicManager.PictorialTopicException("failed to subscribe topic: $topicId")
                )
            )
        }
    }
}

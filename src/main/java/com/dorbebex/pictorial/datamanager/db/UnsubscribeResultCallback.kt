/*
 * Turns the repository's list-of-ids result into a yes/no answer on whether topicId is still
 * subscribed. On success it first refreshes the manager's subscription with the returned ids; on
 * failure it logs the error and forwards it.
 */
package com.dorbebex.pictorial.datamanager.db

import unnamed.Callback2 as Callback
import unnamed.LogUtil

internal class UnsubscribeResultCallback(
    private val topicId: Int,
    private val callback: Callback<Boolean>) : Callback<List<Int>> {
    override fun onResult(taskState: Result<List<Int>>) {
        if (taskState.isSuccess) {
            PictorialTopicManager.updateUserSubscription(taskState.getOrNull())
            // The membership check runs after updateUserSubscription, so false here means topicId
            // is absent from the refreshed list.
            callback.onResult(Result.success(PictorialTopicManager.userSubscription.contains(topicId)))
        } else {
            LogUtil.error("PictorialTopicManager", "unsubscribe topic error: ${taskState.exceptionOrNull()?.message}")
            callback.onResult(
                Result.failure(
                    taskState.exceptionOrNull()
                        ?: PictorialTopicManager.PictorialTopicException("failed to unsubscribe topic: $topicId")
                )
            )
        }
    }
}

/*
 * Handles pushes of type 5 by parsing the message as a JSON list of recycled topic issues. The
 * list goes to PictorialTopicManager.recycleTopicIssues first. Then, on the IO dispatcher,
 * OperationRepository is asked to recycle the operations of each issue that has both an id and a
 * version.
 */
package com.dorbebex.pictorial.handler

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.RecycledTopicIssue
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.PushHandler

class TopicRecycleHandler : PushHandler {
    override fun onPushReceived(pushInfo: Map<String, Any>) {
        // If the pushMessage key is missing, toString() turns the null into the text "null", which
        // is not empty and so still reaches the parser.
        val message = pushInfo["pushMessage"].toString()
        // Compared with == against the Int 5, so a Long 5 or the string "5" does not match.
        val type = pushInfo["pushType"]
        if (type == 5 && message.isNotEmpty()) {
            LogUtil.d("TopicRecycleHandler", "pushMessage:$message")
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so the
            // elements are parsed as RecycledTopicIssue.
            val topicType = object : TypeToken<List<RecycledTopicIssue>>() {}.type
            val recycledTopicList: List<RecycledTopicIssue> =
                GsonUtil.fromJson(message, topicType) ?: emptyList()
            LogUtil.d("TopicRecycleHandler", "recycled topics: " + recycledTopicList)
            PictorialTopicManager.recycleTopicIssues(recycledTopicList)
            CoroutineScope(Dispatchers.IO).launch {
                recycledTopicList.forEach {
                    val topicId = it.topicIssueId
                    val topicVer = it.topicIssueVersion
                    // Entries missing the id or the version are skipped. Each remaining pair gets
                    // its own repository call.
                    if (topicId != null && topicVer != null) {
                        LogUtil.d("TopicRecycleHandler", "To recycle $topicId, $topicVer")
                        OperationRepository.getInstance().recycleTopicOperations(topicId, topicVer)
                    }
                }
            }
        }
    }
}

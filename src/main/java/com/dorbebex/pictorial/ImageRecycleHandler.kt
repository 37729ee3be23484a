/*
 * Handles recycle pushes of push type 3, whose pushMessage JSON may carry a recycleImageId, a
 * recycleTopicIssue list, both or neither; the two parts are handled independently. An image id is
 * removed through PictorialManager right away, then from OperationRepository and GameRepository on
 * Dispatchers.IO. Each topic issue with both id and version triggers recycleTopicOperations on
 * Dispatchers.IO.
 */
package com.dorbebex.pictorial

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.RecycledTopicIssue
import com.dorbebex.pictorial.repository.GameRepository
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.PushHandler

/**
 * 处理图片删除请求
 */
class ImageRecycleHandler : PushHandler {

    override fun onPushReceived(message: Map<String, Any>) {
        LogUtil.i(TAG, "Received push message: $message")
        val pushMessage = (message as LinkedHashMap).get("pushMessage").toString()

        // pushType is compared by equality with the Int 3, so the value in the map has to be an
        // Int 3 to match.
        if (message.get(PUSH_TYPE) == RECYCLE_IMAGE && pushMessage.isNotEmpty()) {
            LogUtil.d(TAG, "pushMessage:$pushMessage")
            // A null parse result becomes an empty map, so both lookups below find nothing and no
            // work is done.
            val params = GsonUtil.fromJson<Map<String, Any>>(
                pushMessage,
                object : TypeToken<Map<String, Any>>() {}.type
            ) ?: emptyMap()

            params["recycleImageId"].let { recycleImageId ->
                LogUtil.d(TAG, "onPushReceived recycleImageId: $recycleImageId")
                (recycleImageId as String?)?.let { imageId ->
                    PictorialManager.deleteDataInfo(imageId)
                    CoroutineScope(Dispatchers.IO).launch {
                        OperationRepository.instance.recycle(imageId)
                        GameRepository.getInstance().recycle(imageId)
                    }
                }
            }

            // The map parse leaves each entry a plain map: the list is read again as its type.
            (params["recycleTopicIssue"] as? List<*>)?.let { GsonUtil.fromJson<List<RecycledTopicIssue>>(GsonUtil.toJson(it)) }?.let {
                LogUtil.d(TAG, "onPushReceived recycleTopicIssue: $it")
                // All topic recycles for this push share one IO coroutine and run in list order.
                CoroutineScope(Dispatchers.IO).launch {
                    it.forEach {
                        // Entries missing an id or version are skipped.
                        if (it is RecycledTopicIssue) {
                            val topicId = it.topicIssueId
                            val version = it.topicIssueVersion
                            if (topicId != null && version != null) {
                                LogUtil.d(TAG, "To recycle $topicId, $version")
                                OperationRepository.instance.recycleTopicOperations(topicId, version)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "ImageRecycleHandler"
        private const val PUSH_TYPE: String = "pushType"
        private const val RECYCLE_IMAGE: Int = 3 // 数据为：删除图片
    }
}

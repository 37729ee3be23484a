/*
 * Handles image-insertion pushes: a message of push type 0 carries pushData that decodes to a JSON
 * list of PushGroupInfo, and each entry becomes a PictorialGroupDto. The DTOs are passed to
 * OperationRepository as slide operations, grouped by pit number. The type and switch checks run
 * on the caller's thread, while decoding, parsing, conversion and the repository call run in a
 * coroutine on Dispatchers.Default. A failed decode, an empty parse or a conversion exception is
 * logged and ends handling with nothing appended.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PipelineType
import com.dorbebex.pictorial.push.PushGroupInfo
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.PictorialSettings
import unnamed.PushHandler
import unnamed.PushDataDecoder
import unnamed.toDateString

/**
 * Push消息插图处理
 */
class ImageInsertHandler : PushHandler {

    /**
     * The message must be a LinkedHashMap at runtime because of the cast below, and nothing runs
     * unless the pictorial switch is also on.
     */
    override fun onPushReceived(message: Map<String, Any>) {
        // 仅处理pushType为0的插图推送
        if ((message as LinkedHashMap)["pushType"] != 0) {
            return
        }
        if (!PictorialSettings.isPictorialSwitchOn()) {
            LogUtil.e(TAG, "PictorialSwitch is not agree")
            return
        }
        // runCatching covers only the synchronous part, meaning the pushData read, the blank check
        // and the launch; the coroutine body runs later, outside it.
        runCatching {
            message["pushData"].toString().let { pushData ->
                if (pushData.isBlank()) {
                    LogUtil.w(TAG, "Empty pushData. ")
                    // Because runCatching and let are inline, this return leaves onPushReceived
                    // itself, so no coroutine is started.
                    return
                }
                CoroutineScope(Dispatchers.Default).launch {
                    PushDataDecoder.decode(pushData)?.let { json ->
                        LogUtil.d(TAG, "pushMessage str parse success: $json")
                        val data = GsonUtil.fromJson<List<PushGroupInfo>>(json)
                        // A null or empty list logs the raw json as an error instead of converting
                        // anything.
                        if (!data.isNullOrEmpty()) {
                            LogUtil.d(TAG, "GsonUtil.fromJson parse data: $data")
                            data.forEachIndexed { index, any ->
                                LogUtil.d(TAG, "index:$index,  $any")
                            }
                            // One timestamp is taken per push, so every group from the same
                            // message gets the same createTime.
                            val currentTimeMillis = System.currentTimeMillis()
                            try {
                                // totalNum counts distinct orderNum values rather than images, so
                                // orderNums 1, 1 and 2 give 2, and a null imageList gives 0.
                                data.map {
                                    PictorialGroupDto(
                                        -1,
                                        groupId = it.groupId,
                                        totalNum = it.imageList?.groupBy { pic -> pic.orderNum }?.size
                                            ?: 0,
                                        algoTraceId = null,
                                        algoId = null,
                                        developerId = it.developerId,
                                        supplier = it.supplier,
                                        mediaId = it.mediaId,
                                        mediaNameCn = it.mediaNameCn,
                                        mediaNameEn = it.mediaNameEn,
                                        mediaIconUrl = it.mediaIconUrl,
                                        pipeline = PipelineType.TYPE_SWIPE,
                                        channelId = it.channelId,
                                        channelType = "",
                                        subChannelId = it.subChannelId,
                                        subChannelType = "",
                                        title = it.title,
                                        contentUrl = it.contentUrl,
                                        anchor = it.anchor,
                                        extension = it.extension,
                                        collectionFlag = it.collectionFlag ?: 0,
                                        collectionNum = it.collectionNum ?: 0,
                                        disableSave = null,
                                        createTime = currentTimeMillis,
                                        opTimeStr = null,
                                        endTime = it.endTime ?: 0,
                                        endTimeStr = it.endTime?.toDateString(),
                                        startTime = it.startTime ?: 0,
                                        startTimeStr = it.startTime?.toDateString(),
                                        imageList = it.imageList,
                                        pitNum = it.pitNum,
                                        gamePackageName = it.gamePackageName,
                                        slotType = it.slotType,
                                        contentTags = it.contentTags,
                                        operationTags = it.operationTags,
                                        sensitiveTags = it.sensitiveTags,
                                    )
                                }
                            } catch (e: Exception) {
                                LogUtil.e(TAG, "toPictorialGroupDto failed: $e")
                                // A null result makes the isNullOrEmpty check below fail, so a
                                // single bad entry drops the whole push.
                                null
                            }
                                .let { dataList ->
                                    LogUtil.d(TAG, "toPictorialGroupDto: $dataList")
                                    if (!dataList.isNullOrEmpty()) {
                                        // 插图只处理pitNum>=1的数据
                                        val filteredData =
                                            dataList.filter { group -> group.pitNum > 0 }
                                        // Groups are keyed by pitNum in ascending order, and
                                        // entries keep their push order inside a group. For
                                        // example, pitNums 3, 1, 3 and 0 lose the 0 entry and give
                                        // [[pit 1], [first pit 3, second pit 3]].
                                        val groups =
                                            filteredData.groupBy { group -> group.pitNum }.toSortedMap().values
                                                .map { value ->
                                                    value.toList()
                                                }

                                        val repo = OperationRepository.instance
                                        // The repository receives one inner list per pit number,
                                        // smallest pit first.
                                        repo.appendPushedSlideOperations(groups)
                                    }
                                }
                        } else {
                            LogUtil.e(TAG, "GsonUtil.fromJson parse data: $json")
                        }
                    } ?: LogUtil.e(TAG, "pushMessage str parse failed: $pushData")
                }
            }
        }.onFailure {
            // Only exceptions thrown before or during the launch reach this log.
            LogUtil.w(TAG, "errorMsg $it.message")
        }
    }

    companion object {
        private const val TAG = "ImageInsertHandler"
    }
}

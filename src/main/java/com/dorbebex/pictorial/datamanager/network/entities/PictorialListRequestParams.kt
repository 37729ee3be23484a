package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import unnamed.AccountUtils

/**
 * Pictorial列表请求参数
 */
data class PictorialListRequestParams(
        val sign: String,
        val cursor: Int = 0,
        val pageSize: Int? = null,
        val subChannelIdList: List<String>? = null,
        val personalRecommendFlag: Int = 0,
        val udid: String = AccountUtils.getDeviceUdid(),
        val consumeNum: Int? = null,
        val isPush: Int? = null,
        val taskId: Int? = null,
        val isGetOperation: Boolean = false,
        val needTopic: Boolean = PictorialTopicManager.needTopic(),
)

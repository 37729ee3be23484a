package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * 本地运营位的持久化对象
 */
@Keep
data class OperationStoragePO(
    // 待下发的运营位内容
    val operationsSlide: List<List<OperationGroupPO>> = emptyList(),
    val operationsSlidePushed: List<List<OperationGroupPO>> = emptyList(),
    val operationsLockscreen: List<OperationGroupPO> = emptyList(),
    val operationsLockscreenPushed: List<OperationGroupPO> = emptyList(),
    // 已消费的运营位内容
    val operationsConsumedBySlide: List<OperationGroupStatePO> = emptyList(),
    val operationsConsumedByLockscreen: List<OperationGroupStatePO> = emptyList(),
    // 最后一次消费的运营位id
    val lastConsumedIdBySlide: String? = null,
    val lastConsumedIdByLockscreen: String? = null,

    // 已回收的运营位内容
    val operationsRecycled: List<OperationGroupStatePO> = emptyList(),
    // 最后一个回收的运营位id
    val lastRecycledId: String? = null
)

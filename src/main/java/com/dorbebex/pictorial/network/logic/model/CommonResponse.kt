package com.dorbebex.pictorial.network.logic.model

import com.dorbebex.pictorial.datamanager.network.entities.ErrorInfo

/**
 * Common response structure.
 */
data class CommonResponse<T>(
    val totalCount: Int? = null,
    val cursor: Int? = null,
    val resultCode: String? = null,
    val resultInfo: String? = null,
    val success: Boolean = false,
    val responseId: String? = null,
    val timeStamp: Long = 0,
    val errorInfo: ErrorInfo? = null,
    val data: T? = null,
    val extendedInfo: Map<String, String>? = null,
    val extData: ExtDataDto? = null,
)

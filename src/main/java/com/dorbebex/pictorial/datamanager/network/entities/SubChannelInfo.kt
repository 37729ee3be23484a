/*
 * Holds a sub-channel's ids and its Chinese and English names, choosing the shown name by device
 * locale.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep
import java.util.Locale

/**
 * 子频道信息
 */
@Keep
data class SubChannelInfo(
    /**
     * 子频道标识
     */
    val subChannelType: String?,
    /**
     * 子频道id
     */
    val subChannelId: String?,
    /**
     * 中文名称
     */
    val subZhName: String?,
    /**
     * 英文名称
     */
    val subEnName: String?
) {
    /**
     * 获取展示名字
     */
    fun getDisplayName(): String {
        // Any language but zh uses the English name; a null name yields an empty string.
        return when (Locale.getDefault().language.lowercase()) {
            "zh" -> this.subZhName ?: ""
            else -> this.subEnName ?: ""
        }
    }
}

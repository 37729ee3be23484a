/*
 * Holds the stored state of one picture, with its flags kept as Ints, and turns it into a
 * one-picture group for the detail viewer. The conversion reads imageLocalPath, the only var, so
 * setting it before the call changes which path the group carries.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto

/**
 * As a data class, equality and hashing cover every field, including the mutable imageLocalPath.
 */
@Keep
data class PictorialStateInfo(
    val id: String,
    val imageUrl: String?,
    var imageLocalPath: String?, //正向内存形象路径
    val isCollected: Int = 1,
    val title: String?,
    val description: String?,
    val collectTime: Long? = null,
    val isPreset : Int = 0,
    val isFavorite : Int = 0,
    val previewFile: String? = null,
    val mediaIconUrl: String? = null, //媒体图标url
    val mediaNameCn: String? = null, //媒体名称中文
    val mediaNameEn: String? = null, //媒体名称英文
    val isSplash: Int = 0 //是否是首页闪屏背图
)

/**
 * A favourite as a one-picture group for the detail viewer: group id = picture id.
 */
fun PictorialStateInfo.toFavoriteGroupDto(): PictorialGroupDto {
    /**
     * A null or empty local path falls back to imageUrl: for example, imageLocalPath "" with
     * imageUrl set gives imageUrl, and both null gives null.
     */
    val path = if (imageLocalPath.isNullOrEmpty()) imageUrl else imageLocalPath
    /**
     * The same path fills both picture path slots. createTime is taken at call time, so each
     * conversion gets a new value.
     */
    return PictorialGroupDto(
        groupId = id,
        collectionFlag = 1,
        imageList = arrayListOf(
            PictorialPictureDto(id, 0, null, path, path, null, null, description, null)
        ),
        mediaNameCn = mediaNameCn,
        mediaNameEn = mediaNameEn,
        mediaIconUrl = mediaIconUrl,
        title = title,
        createTime = System.currentTimeMillis()
    )
}

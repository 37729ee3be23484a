/*
 * Carries the screen a request came from, optional group and image ids, and the group details;
 * initData fills those details from a network group DTO, converting each picture with
 * toBrightPushImageInfo.
 */
package com.dorbebex.pictorial.main.data

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.push.BrightPushImageInfo
import com.dorbebex.pictorial.push.PushGroupInfoSimple
import androidx.annotation.Keep

/**
 * 请求参的对象
 * @property sourceActivity String? 哪个界面请求过来的
 * @property groupData PushGroupInfoSimple? 组详情
 */
@Keep
data class PictorialSwipeParam(
    /**
     * 哪个界面请求过来的
     */
    val sourceActivity: String?,
    /**
     * 组详情对象
     */
    var groupData: PushGroupInfoSimple?,
    val groupId: String? = null,
    val imageId: String? = null
) {

    /**
     * Updates this object in place rather than returning a copy.
     */
    fun initData(groupDto: PictorialGroupDto?) {
        // A null DTO leaves groupData as it was; otherwise it is replaced, with a null title
        // becoming an empty string and a null image list an empty list.
        if (groupDto != null) {
            groupData = PushGroupInfoSimple(
                groupId = groupDto.groupId,
                title = groupDto.title ?: "",
                contentUrl = groupDto.contentUrl,
                mediaId = groupDto.mediaId,
                mediaNameCn = groupDto.mediaNameCn,
                mediaNameEn = groupDto.mediaNameEn,
                mediaIconUrl = groupDto.mediaIconUrl,
                channelId = groupDto.channelId,
                subChannelId = groupDto.subChannelId,
                imageList = groupDto.imageList?.map { it ->
                    toBrightPushImageInfo(it)
                } ?: arrayListOf(),
                pushStartTime = groupDto.startTime,
                pushEndTime = groupDto.endTime,
            )
        }
    }

    /**
     * Copies a picture DTO into push image info, substituting an empty string for null pictures
     * and always marking the image as not bright.
     */
    private fun toBrightPushImageInfo(info: PictorialPictureDto): BrightPushImageInfo {
        return BrightPushImageInfo(
            imageId = info.imageId,
            picture = info.pictures ?: "",
            description = info.description,
            imageHash = info.hash,
            imageHashAlgo = info.hashAlgorithm,
            previewFile = info.previewFile,
            imageOrderNum = info.orderNum,
            isBright = false
        )
    }

}

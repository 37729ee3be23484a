/*
 * Holds one operation group with its pictures, tags, game and collection details, and builds such
 * groups from stored group and picture rows. The conversion walks the groups in their given order,
 * takes each group's picture rows from the full picture list and rebuilds them as picture objects.
 * It leaves the pipeline, the operation time text and all three tag lists null. Fields it does not
 * pass take the class defaults, so pit number stays zero and slot type, game and collection
 * details stay null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep
import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialTag

@Keep
data class OperationGroupPO(
    val groupId: String,
    val totalNum: Int,
    val algoTraceId: String?,
    val algoId: String?,
    val developerId: String?,
    val supplier: String?,
    val mediaId: String?,
    val mediaNameCn: String?,
    val mediaNameEn: String?,
    val mediaIconUrl: String?,
    val pipeline: String?,
    val channelId: String?,
    val channelType: String?,
    val subChannelId: String?,
    val subChannelType: String?,
    val title: String?,
    val contentUrl: String?,
    val anchor: String?,
    val extension: String?,
    val collectionFlag: Int,
    val collectionNum: Long,
    val disableSave: String?,
    val opTime: Long,
    val opTimeStr: String?,
    val endTime: Long,
    val endTimeStr: String?,
    val startTime: Long,
    val startTimeStr: String?,
    val imageList: List<PictorialPicturePO>,
    val pitNum: Int = 0,
    val createTime: Long = 0L,
    val contentTags: List<ContentPictorialTag>?,
    val operationTags: List<PictorialTag>?,
    val sensitiveTags: List<PictorialTag>?,
    val slotType: Int? = null,
    val gamePackageName: String? = null,
    val gameInfo: GameInfoPO? = null,
    val collectionId: String? = null,
    /** 合集名 */
    val collectionName: String? = null,
    /** 合集描述 */
    val collectionDescription: String? = null,
    /** 合集浏览次数 */
    val collectionViewCount: Long? = null,
    /** 合集内容数量 */
    val collectionContentCount: Long? = null,
    /** 合集预览内容的 URL */
    val collectionPreviewUrl: String? = null,
)

/**
 * The pushed bright groups as lock-screen operations: each group with its pictures (matched by
 * group id, in order), its times as given (none: from now on, without end).
 */
fun convertToOperationGroupPO(
    groups: List<com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo>,
    pictures: List<com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo>
): List<OperationGroupPO> = groups.map { group ->
    OperationGroupPO(
        group.groupId, group.totalNum, group.algoTraceId, group.algoId, group.developerId, group.supplier,
        group.mediaId, group.mediaNameCn, group.mediaNameEn, group.mediaIconUrl, null, group.channelId,
        group.channelType, group.subChannelId, group.subChannelType, group.title, group.contentUrl, group.anchor,
        group.extension, group.collectionFlag, group.collectionNum, group.disableSave, group.opTime ?: 0L, null,
        group.endTime ?: Long.MAX_VALUE, group.endTimeStr, group.startTime ?: 0L, group.startTimeStr,
        pictures.filter { it.groupId == group.groupId }.sortedBy { it.orderNum }.map {
            // Each group scans the whole picture list, so the work grows with groups times
            // pictures. Pictures whose group id matches no group are dropped, and a repeated group
            // id gets the same pictures each time. sortedBy is stable, so orders 2, 1, 2 come out
            // as 1, 2, 2 with the two 2s in list order.
            PictorialPicturePO(
                it.imageId, it.orderNum, it.picSize, it.imageUrl, it.imageSecondaryUrl, it.previewUrl, it.hashAlgorithm,
                it.hash, it.description, it.picResolution, it.path, it.secondaryHashAlgorithm, it.secondaryHash,
                it.imageSecondaryLocalPath
            )
        },
        createTime = group.insertTime, contentTags = null, operationTags = null, sensitiveTags = null,
    )
}

package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.repository.GameStorageRepository

fun PictorialGroupWithPicture.toTopic(): PictorialGroupData {
    val info = this.groupInfo
    val pictureInfo = this.pictureList
    // Only a stored state of exactly 1 counts as collected; a missing state counts as not
    // collected.
    val isCollect = this.stateInfo?.isCollected == 1
    val pictures =
        ArrayList<PictorialPictureData>(pictureInfo.size).apply {
            pictureInfo.forEach {
                add(
                    PictorialPictureData(
                        id = it.imageId,
                        description = it.description,
                        imageUrl = it.imageUrl,
                        path = it.path,
                        thumbUrl = it?.imageSecondaryUrl,
                        thumbPath = it?.imageSecondaryLocalPath,
                        orderNum = it.orderNum,
                        hash = it.hash,
                        hashAlgorithm = it.hashAlgorithm,
                        previewUrl = it.previewUrl)
                )
            }
        }
    val pictorialGroupData =
        PictorialGroupData(
            id = info.groupId,
            title = info.title,
            description = info.anchor,
            contentUrl = info.contentUrl,
            supplier = info.supplier,
            mediaId = info.mediaId,
            mediaNameCn = info.mediaNameCn,
            mediaNameEn = info.mediaNameEn,
            mediaIconUrl = info.mediaIconUrl,
            channelType = info.channelType,
            channelId = info.channelId,
            subChannelId = info.subChannelId,
            subChannelType = info.subChannelType,
            developerId = info.developerId,
            collectionFlag = info.collectionFlag,
            collectionCount = info.collectionNum + if (isCollect) 1 else 0,
            algoTraceId = info.algoTraceId,
            algoId = info.algoId,
            disableSave = info.disableSave.toString(),
            pictures = pictures,
            isCollected = isCollect,
            isPreset = info.isPreset == 1,
            adData = info.adData,
            source = info.source?.toInt()
                ?: 0,
            publishTime = info.insertTime,
            tag = info.tag,
            gamePackageName = info.gamePackageName,
            gameUserState = GameStorageRepository.getInstance().loadGameUser(),
            collectionId = info.collectionId,
            collectionName = info.collectionName,
            collectionDescription = info.collectionDescription,
            collectionViewCount = info.collectionViewCount,
            collectionContentCount = info.collectionContentCount,
            collectionPreviewUrl = info.collectionPreviewUrl,
            topicInfoVo = PictorialTopicManager.getTopicVoByGroupId(info.groupId),
        )
    return pictorialGroupData
}

/**
 * Wraps an ad as a group with no pictures so it can sit in the same list as real topics.
 */
fun AdData.toTopic(isRefresh: Boolean): PictorialGroupData {

    // Appending the current time gives a refreshed ad a fresh id, so it is not seen as the same
    // item as before; for example "ad" becomes "ad1700000000000".
    val id = if (isRefresh) id + System.currentTimeMillis() else id
    val pictorialPictureData = ArrayList<PictorialPictureData>()
    val pictorialGroupData =
        PictorialGroupData(
            id = id,
            title = "",
            description = null,
            contentUrl = null,
            supplier = null,
            mediaId = null,
            mediaNameCn = null,
            mediaNameEn = null,
            mediaIconUrl = null,
            channelType = null,
            channelId = null,
            subChannelId = null,
            subChannelType = null,
            developerId = null,
            collectionFlag = 0,
            collectionCount = 0,
            algoTraceId = null,
            algoId = null,
            disableSave = null,
            pictures = pictorialPictureData,
            isCollected = false,
            isPreset = false,
            adData = this,
            source = 0,
            publishTime = null,
            tag = null,
            gamePackageName = "",
            gameUserState = 0,
            collectionId = null,
            collectionName = null,
            collectionDescription = null,
            collectionViewCount = null,
            collectionContentCount = null,
            collectionPreviewUrl = null,
            topicInfoVo = null
        )
    return pictorialGroupData
}

/**
 * The reverse of toTopic, except that ad, tag, collection and topic fields are not carried over.
 */
fun PictorialGroupData.toGroupWithPicture(): PictorialGroupWithPicture {
    val pictorialPictureData = this.pictures
    val groupInfo = PictorialGroupInfo(
        groupId = this.id,
        pictureCount = pictorialPictureData.size,
        title = this.title,
        anchor = this.description,
        contentUrl = this.contentUrl,
        supplier = this.supplier,
        channelType = this.channelType,
        channelId = this.channelId,
        subChannelType = this.subChannelType,
        subChannelId = this.subChannelId,
        developer = "",
        developerId = this.developerId,
        isPreset = if (this.isPreset) 1 else 0,
        collectionFlag = this.collectionFlag,
        collectionNum = this.collectionCount,
        mediaId = this.mediaId,
        mediaNameCn = this.mediaNameCn,
        mediaNameEn = this.mediaNameEn,
        mediaIconUrl = this.mediaIconUrl,
        disableSave = this.disableSave
    )
    val pictures = ArrayList<PictureInfo>()
    // Order numbers are rebuilt from list position, starting at 0, rather than copied from the
    // pictures.
    pictorialPictureData.forEachIndexed { index, data ->
        val picture =
            PictureInfo(
                imageId = data.id,
                groupId = id,
                imageUrl = data.imageUrl,
                path = data.path,
                orderNum = index,
                imageSecondaryUrl = data.thumbUrl,
                imageSecondaryLocalPath = data.thumbPath,
                description = data.description,
                null,
                null,
                hash = data.hash,
                hashAlgorithm = data.hashAlgorithm
            )
        pictures.add(picture)
    }
    val groupWithPicture =
        PictorialGroupWithPicture(groupInfo = groupInfo, pictureList = pictures)
    return groupWithPicture
}

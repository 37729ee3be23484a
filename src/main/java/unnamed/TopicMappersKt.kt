/*
 * Converts between the stored group-with-pictures entity, the in-memory PictorialGroupData and ad
 * data. toTopic reads a stored group and its pictures into PictorialGroupData, adding the
 * collected state and the topic looked up by group id. toGroupWithPicture goes the other way: it
 * writes back the fields the group info takes and renumbers pictures by their position. fromAdData
 * builds an otherwise empty group that carries the ad as its status. Paired fields, such as
 * mediaNameCn with channelName and mediaIconUrl with coverUrl, are read by one direction and
 * written back by the other.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo

fun PictorialGroupWithPicture.toTopic(): PictorialGroupData {
    val info = this.groupInfo
    val pictureInfo = this.pictureList
    // stateInfo may be absent; only an isCollected value of exactly 1 counts, so a null state or
    // any other value gives false.
    val isCollect = this.stateInfo?.isCollected == 1
    val pictures =
        ArrayList<PictorialPictureData>(pictureInfo.size).apply {
            pictureInfo.forEach {
                add(
                    // PictorialPictureData's fields in order: id, title (the description),
                    // imageUrl, path, previewUrl (the thumbnail), localPath (the thumbnail's
                    // file), preset (the order number), tag (the hash), label (its algorithm),
                    // note (the preview), as the other pictures' converters fill them.
                    PictorialPictureData(
                        it.imageId,
                        it.description,
                        it.imageUrl,
                        it.path,
                        it?.imageSecondaryUrl,
                        it?.imageSecondaryLocalPath,
                        it.orderNum,
                        it.hash,
                        it.hashAlgorithm,
                        it.previewUrl)
                )
            }
        }
    // Several fields share one source. mediaNameCn fills channelName, media and author.
    // mediaIconUrl fills coverUrl and authorIcon. contentUrl fills linkUrl and jumpUrl.
    // collectionFlag fills sortOrder, collectionFlag and favorType. collectionNum counts one more
    // when the group is collected, so a stored 10 with isCollected 1 becomes 11. isPreset is true
    // only for a stored 1, a null source gives sourceType 0, and the stored ad data becomes
    // status.
    val pictorialGroupData =
        PictorialGroupData(
            id = info.groupId,
            subtitle = null, shareUrl = null, sortOrder = info.collectionFlag, summary = null, ext1 = null, ext2 = null,
            ext3 = null, startTime = null, endTime = null, linkText = null,
            title = info.title ?: "",
            description = info.anchor,
            linkUrl = info.contentUrl,
            jumpUrl = info.contentUrl,
            source = info.supplier,
            mediaId = info.mediaId,
            channelName = info.mediaNameCn,
            media = info.mediaNameCn,
            author = info.mediaNameCn,
            mediaNameEn = info.mediaNameEn,
            coverUrl = info.mediaIconUrl,
            authorIcon = info.mediaIconUrl,
            channelType = info.channelType,
            channelId = info.channelId,
            subChannel = info.subChannelId,
            subChannelType = info.subChannelType,
            developerId = info.developerId,
            collectionFlag = info.collectionFlag,
            favorType = info.collectionFlag,
            collectionNum = info.collectionNum + if (isCollect) 1 else 0,
            algoTraceId = info.algoTraceId,
            algoId = info.algoId,
            cantSavePicToAlbum = info.disableSave.toString(),
            pictures = pictures,
            isCollected = isCollect,
            isPreset = info.isPreset == 1,
            status = info.adData,
            sourceType = info.source?.toInt()
                ?: 0,
            publishTime = null,
            timestamp = info.insertTime,
            groupTag = info.tag,
            gamePackageName = info.gamePackageName,
            collectionId = info.collectionId,
            collectionName = info.collectionName,
            collectionDescription = info.collectionDescription,
            collectionViewCount = info.collectionViewCount,
            collectionContentCount = info.collectionContentCount,
            collectionPreviewUrl = info.collectionPreviewUrl,
            topicInfo = PictorialTopicManager.getTopicVoByGroupId(info.groupId),
        )
    return pictorialGroupData
}

fun AdData.fromAdData(isRefresh: Boolean): PictorialGroupData {

    // When isRefresh is set, the current time in milliseconds is combined with the id, so
    // refreshes made in different milliseconds yield different group ids.
    val id = if (isRefresh) id + System.currentTimeMillis() else id
    val pictorialPictureData = ArrayList<PictorialPictureData>()
    // Apart from id and status, every field takes a fixed default. The group has no pictures,
    // title and gamePackageName are empty strings, counts, flags and sourceType are 0, booleans
    // are false and the rest is null.
    val pictorialGroupData =
        PictorialGroupData(
            id = id,
            title = "",
            subtitle = null, shareUrl = null, jumpUrl = null, sortOrder = 0, summary = null,
            ext1 = null, ext2 = null, ext3 = null, startTime = null, endTime = null, linkText = null,
            description = null,
            linkUrl = null,
            source = null,
            mediaId = null,
            channelName = null,
            media = null,
            author = null,
            mediaNameEn = null,
            coverUrl = null,
            authorIcon = null,
            channelType = null,
            channelId = null,
            subChannel = null,
            subChannelType = null,
            developerId = null,
            collectionFlag = 0,
            collectionNum = 0,
            algoTraceId = null,
            algoId = null,
            cantSavePicToAlbum = null,
            pictures = pictorialPictureData,
            isCollected = false,
            isPreset = false,
            status = this,
            sourceType = 0,
            publishTime = null,
            groupTag = null,
            gamePackageName = "",
            collectionId = null,
            collectionName = null,
            collectionDescription = null,
            collectionViewCount = null,
            collectionContentCount = null,
            collectionPreviewUrl = null,
            topicInfo = null
        )
    return pictorialGroupData
}

fun PictorialGroupData.toGroupWithPicture(): PictorialGroupWithPicture {
    val pictorialPictureData = this.pictures
    // totalNum is the picture count, and isPreset turns back into 1 or 0. channelName returns to
    // mediaNameCn, coverUrl to mediaIconUrl and linkUrl to contentUrl, mirroring toTopic. Fields
    // that toTopic fills, such as algoId, groupTag, the collection details and topicInfo, are not
    // written here.
    val groupInfo = PictorialGroupInfo(
        groupId = this.id,
        totalNum = pictorialPictureData.size,
        title = this.title,
        anchor = this.description,
        contentUrl = this.linkUrl,
        supplier = this.source,
        channelType = this.channelType,
        channelId = this.channelId,
        subChannelType = this.subChannelType,
        subChannelId = this.subChannel,
        developerId = this.developerId,
        isPreset = if (this.isPreset) 1 else 0,
        collectionFlag = this.collectionFlag,
        collectionNum = this.collectionNum,
        mediaId = this.mediaId,
        mediaNameCn = this.channelName,
        mediaNameEn = this.mediaNameEn,
        mediaIconUrl = this.coverUrl,
        disableSave = this.cantSavePicToAlbum
    )
    val pictures = ArrayList<PictureInfo>()
    // orderNum is the list index, so pictures are numbered 0, 1, 2 and so on whatever their preset
    // values. previewUrl and localPath go back to the secondary URL and path, title to
    // description, and tag and label to the hash fields. Two unnamed null arguments fill the
    // parameters that follow description.
    pictorialPictureData.forEachIndexed { index, data ->
        val picture =
            PictureInfo(
                imageId = data.id,
                groupId = id,
                imageUrl = data.imageUrl,
                path = data.path,
                orderNum = index,
                imageSecondaryUrl = data.previewUrl,
                imageSecondaryLocalPath = data.localPath,
                description = data.title,
                null,
                null,
                hash = data.tag,
                hashAlgorithm = data.label
            )
        pictures.add(picture)
    }
    val groupWithPicture =
        PictorialGroupWithPicture(groupInfo = groupInfo, pictureList = pictures)
    return groupWithPicture
}

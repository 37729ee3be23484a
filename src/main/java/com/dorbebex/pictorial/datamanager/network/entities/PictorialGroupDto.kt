/*
 * Holds one content group as the network layer receives it and turns it into the other forms the
 * app uses. The server's temporary model reaches this class through fromTempToPictorialGroupDto,
 * and topics and articles reach it by first converting into that same model. From here, toEntity
 * builds the screen-ready PictorialGroupData directly, while PictorialGroupPO.kt copies the group
 * into its stored form. The display properties read only the first picture and the device locale.
 * collectionNum is the one var, so the count can change on an existing instance while every other
 * field stays fixed.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcelable
import java.util.Locale
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.entities.PictorialTag
import com.dorbebex.pictorial.entities.TopicInfoVo
import kotlinx.parcelize.Parcelize
import unnamed.PictorialGroupData
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.PictorialGroupDtoTemp
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.toPictorialGroupTempDto

/**
 * One magazine group as the content server sends it: the positional order is the one that
 * fromTempToPictorialGroupDto uses. In the detail list it is the plain item (view type 1).
 */
@Parcelize
data class PictorialGroupDto(
    val index: Int = -1,
    val groupId: String,
    val totalNum: Int = 0,
    val algoTraceId: String? = null,
    val algoId: String? = null,
    val developerId: String? = null,
    val supplier: String? = null,
    val mediaId: String? = null,
    val mediaNameCn: String? = null,
    val mediaNameEn: String? = null,
    val mediaIconUrl: String? = null,
    val pipeline: String? = null,
    val channelId: String? = null,
    val channelType: String? = null,
    val subChannelId: String? = null,
    val subChannelType: String? = null,
    val title: String? = null,
    val contentUrl: String? = null,
    val anchor: String? = null,
    val extension: String? = null,
    val collectionFlag: Int = 0,
    var collectionNum: Long = 0L,
    val disableSave: String? = null,
    val opTime: Long = 0L,
    val opTimeStr: String? = null,
    val endTime: Long = 0L,
    val endTimeStr: String? = null,
    val startTime: Long = 0L,
    val startTimeStr: String? = null,
    val imageList: List<PictorialPictureDto>? = null,
    val pitNum: Int = 0,
    val gamePackageName: String? = null,
    val slotType: Int? = 0,
    val isRefreshAd: Int = 0,
    val createTime: Long = 0L,
    val gameInfo: GameInfoDto? = null,
    val source: Int = 0,
    val collectionId: String? = null,
    val collectionName: String? = null,
    val collectionDescription: String? = null,
    val collectionViewCount: Long? = 0L,
    val collectionContentCount: Long? = 0L,
    val collectionPreviewUrl: String? = null,
    val contentTags: List<ContentPictorialTag>? = null,
    val operationTags: List<PictorialTag>? = null,
    val sensitiveTags: List<PictorialTag>? = null,
    @Transient
    val topicInfo: TopicInfoVo? = null,
    // Whether the user plays games, as the server tells it with the groups (the lists' readers
    // store the first group's).
    val isGameUser: Int? = 0
) : Parcelable, MultiItemEntity {
    // Returns the same constant for every instance, whatever slotType or content holds, so the
    // multi-type adapter of BaseRecyclerViewAdapterHelper always gives a group the same layout.
    override fun getItemType(): Int = 1

    // The group as a list row shows it (the detail's guess-like rows), read as FavoriteItemInfo reads
    // a favourite: the first picture's preview before its address, the media name in the device's
    // language (Chinese or else English), empty strings for what is missing.
    val displayUrl: String
        get() = imageList?.firstOrNull()?.let { it.previewFile?.takeIf { file -> file.isNotBlank() } ?: it.pictures } ?: ""

    // Reads only the first picture, so later pictures' descriptions are never shown here; a null
    // or empty list, or a null description, gives "".
    val displayDescription: String
        get() = imageList?.firstOrNull()?.description ?: ""

    // There is no fallback between the two names: with device language "zh" and mediaNameCn null,
    // the result is "" even when mediaNameEn is set, and any other language, such as "fr", reads
    // only mediaNameEn.
    val mediaDisplayName: String
        get() = if ("zh" == Locale.getDefault().language.lowercase(Locale.ROOT)) mediaNameCn ?: "" else mediaNameEn ?: ""

    /**
     * The group as the screens show it, with the members that the stored group's toVO fills; a
     * missing picture list becomes empty.
     */
    fun toEntity() = PictorialGroupData(
        subtitle = null, media = mediaNameCn, shareUrl = null, jumpUrl = contentUrl, publishTime = opTimeStr, sortOrder = collectionFlag,
        author = mediaNameCn, authorIcon = mediaIconUrl, summary = null, ext1 = null, ext2 = null, ext3 = null,
        startTime = startTime, endTime = endTime, linkText = null,
        id = groupId, title = title ?: "", description = anchor, linkUrl = contentUrl, source = supplier,
        mediaId = mediaId, channelName = mediaNameCn, mediaNameEn = mediaNameEn, coverUrl = mediaIconUrl,
        channelType = channelType, channelId = channelId, subChannel = subChannelId, subChannelType = subChannelType,
        developerId = developerId, collectionFlag = collectionFlag, favorType = collectionFlag, collectionNum = collectionNum,
        algoTraceId = algoTraceId, algoId = algoId, cantSavePicToAlbum = disableSave,
        pictures = imageList.orEmpty().map { it.toEntity() }, position = pitNum, sourceType = source,
        groupTag = PictorialGroupTag(contentTags, operationTags, sensitiveTags),
        viewType = slotType ?: 0, gameInfo = gameInfo?.toGameInfoPO()?.toVo(), gamePackageName = gamePackageName,
        topicInfo = topicInfo, collectionId = collectionId, collectionName = collectionName,
        collectionDescription = collectionDescription, collectionViewCount = collectionViewCount,
        collectionContentCount = collectionContentCount, collectionPreviewUrl = collectionPreviewUrl
    )

    /** A group the lists can show: it has pictures, and each picture has its address. */
    fun isValid(): Boolean = !imageList.isNullOrEmpty() && imageList.all { !it.pictures.isNullOrBlank() }
}

/**
 * The first 35 arguments are positional, so they must follow the constructor's order exactly; a
 * parameter added or moved before gameInfo would shift later values without a compile error
 * wherever the types still match. A null imageList stays null rather than becoming empty, so
 * isValid rejects it. isGameUser is not passed, so a group built here always keeps its default of
 * 0.
 */
fun fromTempToPictorialGroupDto(tempDto: PictorialGroupDtoTemp) =
    PictorialGroupDto(
        tempDto.index,
        tempDto.groupId,
        tempDto.totalNum,
        tempDto.algoTraceId,
        tempDto.algoId,
        tempDto.developerId,
        tempDto.supplier,
        tempDto.mediaId,
        tempDto.mediaNameCn,
        tempDto.mediaNameEn,
        tempDto.mediaIconUrl,
        tempDto.pipeline,
        tempDto.channelId,
        tempDto.channelType,
        tempDto.subChannelId,
        tempDto.subChannelType,
        tempDto.title,
        tempDto.contentUrl,
        tempDto.anchor,
        tempDto.extension,
        tempDto.collectionFlag,
        tempDto.collectionNum,
        tempDto.disableSave,
        tempDto.opTime,
        tempDto.opTimeStr,
        tempDto.endTime,
        tempDto.endTimeStr,
        tempDto.startTime,
        tempDto.startTimeStr,
        tempDto.imageList?.map { fromTempToPictorialPictureDto(it) },
        tempDto.pitNum,
        tempDto.gamePackageName,
        tempDto.slotType,
        tempDto.isRefreshAd,
        tempDto.createTime,
        gameInfo = tempDto.gameInfo?.run { fromTempToGameInfoDto(this) },
        source = tempDto.source,
        collectionId = tempDto.collectionId,
        collectionName = tempDto.collectionName,
        collectionDescription = tempDto.collectionDescription,
        collectionViewCount = tempDto.collectionViewCount,
        collectionContentCount = tempDto.collectionContentCount,
        collectionPreviewUrl = tempDto.collectionPreviewUrl,
        contentTags =
        tempDto.contentTags?.map {
            // Each content tag is copied field by field into ContentPictorialTag; a null tag list
            // stays null.
            ContentPictorialTag(
                it.tagId,
                it.tagName,
                it.gamePackageName,
                it.appName
            )
        },
        operationTags =
        tempDto.operationTags?.map {
            // Elements of this list may be null: a null element becomes PictorialTag(null, null)
            // instead of being dropped, so the tag count always matches the server's list.
            PictorialTag(it?.tagId, it?.tagName)
        },
        sensitiveTags =
        tempDto.sensitiveTags?.map {
            // Same rule as the operation tags, so a null sensitive tag still yields an entry with
            // both fields null.
            PictorialTag(it?.tagId, it?.tagName)
        },
        topicInfo = tempDto.topicInfo
    )

/**
 * A topic is first reshaped into the temporary group model, so it follows every rule of
 * fromTempToPictorialGroupDto, including the null-list and default-value cases.
 */
fun fromTopicDto(topicDto: TopicDto) =
    fromTempToPictorialGroupDto(topicDto.toPictorialGroupTempDto())

/**
 * Articles take the same path as topics, through the temporary model and then the shared
 * conversion.
 */
fun fromArticleDto(articleDto: ArticleDto) =
    fromTempToPictorialGroupDto(articleDto.toPictorialGroupTempDto())

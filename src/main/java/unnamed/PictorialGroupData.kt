package unnamed

import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.entities.PictorialGroupTag
import com.dorbebex.pictorial.entities.TopicInfoVo
import okhttp3.internal.indexOfFirstNonAsciiWhitespace

data class PictorialGroupData(
    val id: String,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val channelName: String?,
    val media: String?,         // 来源
    val coverUrl: String?,      // 封面
    val linkUrl: String?,       // 内链
    val shareUrl: String?,      // 分享链接
    val jumpUrl: String?,       // 跳转链接
    val channelId: String?,     // 分类ID
    val subChannel: String?,    // 子分类ID
    val source: String?,        // 图片来源
    val publishTime: String?,   // 发布时间
    val sortOrder: Int,         // 显示顺序
    val collectionNum: Long,    // 喜欢的数量
    val author: String?,
    val authorIcon: String?,
    val summary: String?,
    val pictures: List<PictorialPictureData>,      // 图片明细
    val isCollected: Boolean = false,
    val isHot: Boolean = false,
    val ratio: Float = 1f,      // 图片宽高比
    val isAutoPlay: Boolean = false,      // 是否自动播放
    val isPreset: Boolean = false, // 是否是预置的图片
    var status: AdData? = null,
    val position: Int=0, // 本地排序
    val viewType: Int = 0,
    val timestamp: Long? = 0L,
    val groupTag: PictorialGroupTag?,
    val rank: Int = 0,
    val isTop: Boolean = false,
    val isFollowed: Boolean = false,//是否关注
    val isRecommended: Boolean = false,// 是否是推荐流的标识
    val isHidden: Boolean = false,  // 是否隐藏
    val isOffline: Boolean = false, // 是否离线图集
    var gameInfo: GameInfoVo? = null// 游戏信息
    ,val extra:String? = null
    ,val level:Int=0
    ,var isPreloaded:Boolean= false
    ,val ext1: String?,
    val ext2: String?,
    val ext3: String?,
    val startTime: Long?, // 展示开始时间
    val endTime:Long?,
    val linkText: String?, // 按钮文本
    val topicInfo: TopicInfoVo? = null,
    // Read by the viewers' reports and menus; no other member holds them.
    val algoId: String? = null,
    val algoTraceId: String? = null,
    val mediaId: String? = null,
    val favorType: Int = 0,
    val cantSavePicToAlbum: String? = null,
    val isSplash: Boolean = false,
    // Carried by the stored and bright groups' converters; no other member holds them.
    val mediaNameEn: String? = null, val channelType: String? = null, val subChannelType: String? = null,
    val developerId: String? = null, val collectionFlag: Int = 0, val gamePackageName: String? = null,
    val sourceType: Int = 0, val collectionId: String? = null, val collectionName: String? = null,
    val collectionDescription: String? = null, val collectionViewCount: Long? = 0L,
    val collectionContentCount: Long? = 0L, val collectionPreviewUrl: String? = null,
    // The group put into the list for the picture on the lock screen (PictorialOperationViewModel).
    val isScreenPicture: Boolean = false,
    // Read by the lock-screen ad page's image error report; no other member holds them.
    val pictorialGroupType: Int = 0, val originWorkType: String? = null,
    val screenAdStatus: PictorialScreenAdStatus? = null, val screenPage: Int? = null,
    // Set by the main viewer's pager helper on the group that it opens with.
    val imageCropScale: Float = 1f, val isStartItem: Boolean = false
) {
    /** Whether this group's game ad bar has been shown on the detail page (set when its bar shows). */
    var isShown: Boolean = false

    // 原生广告判断
    val isNativeAd: Boolean
        get() = status?.adType == 12

    // Same test as isNativeAd: adType 12 is both a native ad and an ad card.
    val isAdCard: Boolean
        get() = status?.adType == 12

    // 配置了gameInfo并且viewType=2的类型
    val isGameGroup: Boolean
        get() = viewType == 2 && gameInfo != null

    // Only adType 1 counts as a plain ad; adType 12 is handled by isNativeAd.
    val isAd: Boolean
        get() = status?.adType == 1

    // 配置了gameInfo并且viewType=1的才是独立的
    val isSingleGame: Boolean
        get() = viewType == 1 && gameInfo != null

    // 单纯只是单张的图片，不包括广告
    val isPlainItem: Boolean
        get() = !isAd && !isNativeAd && viewType !=1 && gameInfo==null

    // 判断广告模式
    val isAdLike: Boolean
        get() = isAd || isNativeAd

   // Order matters: preset wins over ad, ad wins over topic, so a preset topic never shows detail.
   val canViewDetail:Boolean
        get() {
            //  用于判断当前item是否支持查看详情
            return when {
                isPreset -> {
                    Logger2.d("isSupportingViewDetail", "preset pic not support view detail")
                    false
                }
                isAd -> {
                    Logger2.d("isSupportingViewDetail", "isSupportingViewDetail current item is ad")
                    false
                }

                // Topic groups skip the title and link checks, but presets and ads are rejected
                // before this branch.
                topicInfo != null || id.startsWith("TOPIC") -> {
                    Logger2.d("isSupportingViewDetail", "topic pictorial can always show detail. ")
                    true
                }

                else -> {
                    // title和描述都不为空，且描述是http(s)链接时才支持查看详情
                    if (title.isNotBlank() && !description.isNullOrBlank()) {
                        with(description) {
                            val start = indexOfFirstNonAsciiWhitespace()
                            startsWith("http:", start, true) || startsWith("https:", start, true)
                        }
                    } else {
                        Logger2.d("isSupportingViewDetail", "detail data is invalid")
                        false
                    }
                }
            }
        }

    val isTopic: Boolean
        get() = topicInfo != null

    // The first-slide screen ad's group: its id is the ad's id with "_slideScreenAd" (FirstSlideManager).
    fun isFirstSlideScreenAd(): Boolean = id.endsWith("_slideScreenAd")


    // Builds a positional tracking record; the array length and each slot index must stay fixed,
    // since fields are identified by position.
    fun toTrackingArray(
        itemShowCount: Long,
        picture: PictorialPictureData,
        sendChannel: String
    ): Array<Any?> {

        // The title is sent only when detail is explicitly enabled; otherwise the field is empty.
        val showSender = if (PictorialSettings.isDetailEnabled() == true) title else ""

        // A null from isDetailEnabled counts as enabled here, unlike the title check above, which
        // needs an explicit true.
        val canClickToDetail = PictorialSettings.isDetailEnabled().let {
            if (it == false) false else canViewDetail
        }

        // 埋点
        return arrayOf(
            // 前缀，APP传空
            null,
            // 分类ID
            channelId,
            // 图集曝光次数
            itemShowCount,
            // 图片标题
            picture.title,
            showSender,
            null,
            null,
            null,
            null,
            null,
            // 图集ID
            id,
            0,
            null,
            0,
            // 图集分类名
            channelName,
            null,
            null,
            null,
            null,
            // 图片url
            picture.path,
            null,
            null,
            0,
            1,
            sendChannel,
            if (canClickToDetail) 1 else 0,
            null
        )
    }


    // 转换detail模式的items .
    fun toDetailItems(
        ratio: Float,
        forceOneImage: Boolean,
        splitPicture: Boolean,
        fullScreen: Boolean,
        autoStop: Boolean,
    ): ArrayList<PictorialPictureDataWrapper> {
        // Yields one wrapper per picture, in order, all sharing the same display flags; no
        // pictures gives an empty list.
        return arrayListOf<PictorialPictureDataWrapper>().apply {
            pictures.forEach {
                add(PictorialPictureDataWrapper(it, ratio, forceOneImage, splitPicture, fullScreen, autoStop))
            }
        }
    }

    // The title is masked and most fields are omitted to keep log output short.
    override fun toString(): String {
        return "PictorialGroupData(id=$id, title=${ToastUtils2.mask(title)}, channelId=${channelId}, isPreset=$isPreset" +
                ",isCollected=${isCollected}, collectionNum=${collectionNum}, media=$media,${pictures},)"
    }

}

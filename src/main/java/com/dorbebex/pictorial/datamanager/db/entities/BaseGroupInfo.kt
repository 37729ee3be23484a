/*
 * Holds one picture group's metadata and decides whether its detail page may be opened.
 * isSupportingViewDetail runs its checks in a fixed order. Preset groups are refused, groups whose
 * id starts with "TOPIC" are accepted, and groups with a blank title or a null or blank contentUrl
 * are refused. Otherwise the contentUrl must start with http: or https:. isJumpEnabled turns that
 * check into 0 or 1 under the custom flag and the title setting. convertToCursor writes the
 * result, with group and picture fields, into a fixed-position array row.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import android.graphics.Color

import com.dorbebex.pictorial.entities.PictorialGroupTag

import okhttp3.internal.indexOfFirstNonAsciiWhitespace

import androidx.annotation.Keep
import unnamed.Logger2
import unnamed.PictorialSettings

@Keep
open class BaseGroupInfo(
    var groupId: String,
    var totalNum: Int,
    var title: String,
    var contentUrl: String?,
    var anchor: String? = null,
    var supplier: String? = null,
    var channelType: String? = null,
    var channelId: String? = null,
    var subChannelType: String? = null,
    var subChannelId: String? = null,
    var extension: String? = null,
    var developerId: String? = null,
    var opTime: Long? = null,
    var dataIndex: Int? = null,
    var lockTime: Long? = null,
    var isCustom: Int = 0,
    var isPreset: Int = 0,
    var collectionFlag: Int = 1, //收藏标志，1表示可收藏，0表示不可收藏
    var vibrantColor: Int = Color.BLACK,  //专辑色，用于隐藏画廊白屏, 默认黑色
    var collectionNum: Long = 0, //图集路径表示专辑浏览量，专辑路径表示专辑内容总数
    var startTime: Long? = null,//活动开始时间
    var startTimeStr: String? = null,//活动开始时间文案
    var endTime: Long? = null, //活动结束时间
    var endTimeStr: String? = null,//活动结束时间文案
    var mediaId: String? = null,//媒体id，标识了内容来源平台
    var mediaNameCn: String? = null,//内容来源中文简介
    var mediaNameEn: String? = null,//内容来源英文简介
    var mediaIconUrl: String? = null,//内容来源图标url,需将{%density%}替换成 @1x或者@2x，在屏幕加载
    var algoId: String? = null, // 算法id
    var algoTraceId: String? = null, // 算法追踪id
    var insertTime: Long = 0,
    var disableSave: String? = null,
    var isHidden: Int = 0, // 是否隐藏，0正常显示，1隐藏
    var tag: PictorialGroupTag? = null, // 图集扩展位
    val gamePackageName: String? = null, // 精选背景图所属游戏包名
    var collectionId: String? = null,//专辑id
    var collectionName: String? = null,//专辑名称
    var collectionDescription: String? = null,//专辑描述
    var collectionViewCount: Long? = 0,//专辑浏览量
    var collectionContentCount: Long? = 0,//专辑内容总数
    var collectionPreviewUrl: String? = null,//专辑封面预览图
    var source : Int? = 0 //表示长标题专辑是否处于已过期事件中
) {
    fun isSupportingViewDetail(): Boolean {
        if (isPreset == 1) {
            Logger2.d("isSupportingViewDetail", "preset pic not support view detail")
            return false
        }

        // The match is case-sensitive, so "topic_1" fails. It runs before the blank-data check, so
        // a TOPIC group with a blank title or contentUrl is still accepted.
        if (groupId.startsWith("TOPIC", false)) {
            Logger2.d("isSupportingViewDetail", "topic pic support view detail")
            return true
        }

        if (isDetailDataInvalid()) {
            Logger2.d("isSupportingViewDetail", "detail data is invalid")
            return false
        }

        // contentUrl 跳过前导空白后需以 https: 或 http: 开头（忽略大小写）
        val enabled = contentUrl?.let {
            val start = it.indexOfFirstNonAsciiWhitespace()
            it.startsWith("https:", start, true) or it.startsWith("http:", start, true)
        } == true
        Logger2.d("isSupportingViewDetail", "enabled: $enabled")
        return enabled
    }

    private fun isDetailDataInvalid(): Boolean {
        // A null contentUrl counts as invalid because the elvis yields true.
        return title.isBlank() || contentUrl?.isBlank() ?: true
    }

    private fun isJumpEnabled(): Int {
        if (isCustom == 1) {
            return 0
        }

        // Because this compares with == false, only an explicit false turns jumping off; the title
        // check in convertToCursor needs an explicit true to show the title.
        if (PictorialSettings.isShowTitle() == false) {
            Logger2.d("isSupportingViewDetail", "title switch is enabled")
            return 0
        }
        return if (isSupportingViewDetail()) 1 else 0
    }

    // Returns a 27-slot row whose positions line up with BrightData.convertToCursor: channelId at
    // index 1, dataId at 2 and path at 19. Here groupId fills index 10 and the jump flag fills
    // index 25.
    fun convertToCursor(dataId: Long, info: BrightPictureInfo, deepLink: String?): Any {
        return arrayOf(
            null, channelId, dataId,
            info.description, if (PictorialSettings.isShowTitle() == true) title else "", null, null,
            null, null, null, groupId,
            isCustom, null, 0, supplier, null, null,
            null, null, info.path, null, null,
            0, 1, deepLink, isJumpEnabled(), null
        )
    }
}

package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep
import java.util.Objects
import unnamed.AdData

/**
 * Keeps the class and its members from being renamed or stripped by shrinking.
 */
@Keep
data class PictorialInfo(
    val id: String, //pictorialId
    val imageUrl: String,
    val imageSecondaryUrl: String?,
    val title: String,
    val picSize: Int?, // 图片大小
    val description: String?, // 描述
    val anchor: String?, // 锚点链接，点击后形成响应
    val contentUrl: String?, // 图片预览加载原始图片url
    var imageLocalPath: String?,
    var imageSecondaryLocalPath: String?,
    val supplier: String? = null, // 图片厂商
    val channelType: String? = null, // 频道类型
    val channelId: String? = null, // 频道id
    val subChannelType: String? = null, // 子频道类型
    val subChannelId: String? = null, // 子频道id
    val previewImageUrl: String? = null, // 预览图片地址
    val hashAlgorithm: String? = null, // 散列的算法类型
    val hash: String? = null, // 原图的散列hash
    val extension: String? = null, // 拓展字段
    val picResolution: String? = null, // 图片分辨率，例：1920*1080
    val developerId: String? = null, // 三包厂商上报信息
    val opTime: Long? = null, // 上报时间
    var dataIndex: Int? = null, // 图片序号
    var isCollected: Int = 0, // 是否收藏，1：已收藏，0：未收藏。默认为0
    var collectTime: Long? = null, //收藏时间
    var isLocked: Int = 0, // 是否在限锁屏列表中，1：启用，0：未启用。默认为0
    var lockTime: Long? = null, //添加到限锁屏列表的时间
    var isCustom: Int = 0, // 是否为自定义图片，1：自定义，0：非自定义。默认为0
    var isHidden: Int = 0, // 是否为隐藏图片，1：隐藏，0：非隐藏。默认为0
    var isPreset: Int = 0, // 是否为预置图片，1：预置，0：非预置。默认为0
    var collectionFlag: Int = 1, // 收藏标识
    var vibrantColor: Int = 0xff000000.toInt(), // 图片主色调
    var supplierName: String? = null, // 供应商名，中文
    var supplierAvatarUrl: String? = null, // 供应商头像
    var collectionNum: Int = 0, // 收藏人数
    var startTime: String? = null,  // 数据生效时间
    var endTime: String? = null,    // 数据失效时间
    var mediaId: String? = null,        // 媒资id
    var mediaNameCn: String? = null,    // 媒资名，中文
    var mediaNameEn: String? = null,    // 媒资名，英文
    var mediaIconUrl: String? = null,   // 媒资图标
    var algoId: String? = null,         // 算法id
    var algoTraceId: String? = null     // 绑定算法id与每条pictorial id的对应关系
) {
    // Declared in the class body, not the constructor, so it is left out of the generated
    // toString, copy and componentN; a copy() starts with adData null.
    var adData: AdData? = null

    // Identity is based on id only
    override fun equals(other: Any?): Boolean {
        // Only id is compared, overriding the data-class equals over all constructor fields, so
        // changing local paths, flags or colour never makes two records unequal.
        if (other is PictorialInfo) {
            return id == other.id
        }
        return false
    }

    // Hashes only id to stay consistent with equals; two records with the same id land in one slot
    // of a HashSet or HashMap even if every other field differs.
    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}

/*
 * Holds a Gson-serialized snapshot of lock-screen picture switch settings, with each property
 * bound to its snake_case JSON key through SerializedName. Switch states are kept as strings
 * rather than booleans.
 */
package com.hihonor.datas

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PictorialSwitchSetStatus(
    @SerializedName("personalized_content") val personalizedContent: String, // 业务开关
    @SerializedName("personalized_ad") val personalizedAd: String,
    @SerializedName("pictorial_enable_status") val pictorialEnableStatus: String, // 图片播放总开关
    @SerializedName("screen_slide_enable") val screenSlideEnable: String, // 用户锁屏滑动生效
    @SerializedName("picture_carousel_enable") val pictureCarouselEnable: String, // 用户锁屏轮播生效
    @SerializedName("update_on_cellular") val updateOnCellular: String, // 蜂窝网络下是否更新
    @SerializedName("lockscreen_title") val lockscreenTitle: String, // ”锁屏标题“开关
    @SerializedName("lockscreen_recommend") val lockscreenRecommend: String, // “轮播图片”推题开关
    @SerializedName("lockscreen_custom") val lockScreenCustom: String, // “轮播图片”安卓自渲染开关
    @SerializedName("pictorial_single_switch") val pictorialSingleSwitch: String, //是否开启单轮播开关
    @SerializedName("channel_checked_list") val channelCheckedList: List<String>? = null,// 业务的开关状态
    @SerializedName("carousel_freq") val carouselFreq: Int? = null // 单轮播频率
)

package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep

/**
 *  游戏信息
 *  CP对游戏的描述
 */
@Keep
data class GameInfoDtoTemp(
    val impId: String,
    val appName: String? = null,
    val gamePackageName: String,
    val versionCode: Int?,
    val versionName: String?,
    val appStatus: String?,
    val orderStatus: String?,
    val logoUrl: String?,
    val appDesc: String?,
    val developer: String?,
    val developerEn: String?,
    val deeplink: String?,
    val channelInfo: String?, // app推广渠道来源
    val extraJson: String?, // app额外的描述信息
    val commonTrackUrl: CommonTrackUrlDtoTemp?,   //常用监测链接
    val permissionUrl: String?,   //应用权限
    val descriptionUrl: String?,   //版本说明
    val privacyUrl: String?,   //隐私协议
    val gameAlgoId: String?,
    val gameAlgoInfo: String?,
    val gameAsId: String?
)

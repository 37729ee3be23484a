/*
 * Holds one game record as received from the network. Every field except impId and gamePackageName
 * may be null. GameInfoPO.toVo turns it into the app-side GameInfoVo.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameInfoPO(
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
    val channelInfo: String?,
    val extraJson: String?,
    val commonTrackUrl: CommonTrackUrlPO? = null,
    val permissionUrl: String?,
    val descriptionUrl: String?,
    val privacyUrl: String?,
    val gameAlgoId: String?,
    val gameAlgoInfo: String?,
    val gameAsId: String?
)

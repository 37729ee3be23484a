package com.dorbebex.pictorial.entities

/**
 * A game entry as the screens show it; the positional order is the one GameInfoPO.toVo() uses.
 */
data class GameInfoVo(
    val impId: String?,
    val appName: String? = null,
    val gamePackageName: String?,
    val versionCode: Int = 0,
    val versionName: String? = null,
    val appStatus: String? = null,
    val orderStatus: String? = null,
    val logoUrl: String? = null,
    val appDesc: String? = null,
    val developer: String? = null,
    val developerEn: String? = null,
    val deeplink: String? = null,
    val channelInfo: String? = null,
    val extraJson: String? = null,
    val commonTrackUrl: CommonTrackUrl? = null,
    val permissionUrl: String? = null,
    val descriptionUrl: String? = null,
    val privacyUrl: String? = null,
    val gameAlgoId: String? = null,
    val gameAlgoInfo: String? = null,
    val gameAsId: String? = null
) {
    /** appStatus "1" is a game to download, "0" one to reserve (DetailGameAdDownloadButton). */
    val isDownLoadGame: Boolean
        get() = appStatus == "1"

    val promotionType: String
        get() = if (isDownLoadGame) "download" else "reserve"
}

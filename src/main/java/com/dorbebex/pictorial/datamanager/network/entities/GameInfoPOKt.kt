/*
 * Converts network game records into app-side value objects, and fixes the Java class name
 * generated for these top-level extensions.
 */
@file:JvmName("GameInfoPOKt")

package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.entities.CommonTrackUrl
import com.dorbebex.pictorial.entities.GameInfoVo

/**
 * Arguments are passed by position in GameInfoVo's constructor order, so reordering either class
 * can silently swap same-typed Strings. A null versionCode becomes 0, and commonTrackUrl is
 * converted only when present.
 */
fun GameInfoPO.toVo() = GameInfoVo(
    impId,
    appName,
    gamePackageName,
    versionCode ?: 0,
    versionName,
    appStatus,
    orderStatus,
    logoUrl,
    appDesc,
    developer,
    developerEn,
    deeplink,
    channelInfo,
    extraJson,
    commonTrackUrl?.toVo(),
    permissionUrl,
    descriptionUrl,
    privacyUrl,
    gameAlgoId,
    gameAlgoInfo,
    gameAsId
)

/**
 * Copies both tracking URLs by name.
 */
fun CommonTrackUrlPO.toVo() = CommonTrackUrl(
    impTrackUrl = impTrackUrl,
    clickTrackUrl = clickTrackUrl
)

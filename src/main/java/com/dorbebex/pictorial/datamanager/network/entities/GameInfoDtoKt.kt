/*
 * Converts game entries between three shapes, copying each field by name. The temporary network
 * model becomes a GameInfoDto, and a GameInfoDto becomes a GameInfoPO. JvmName sets the Java class
 * that holds these top-level functions to GameInfoDtoKt instead of the default derived from the
 * file name.
 */
@file:JvmName("GameInfoDtoKt")

package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.network.logic.model.GameInfoDtoTemp

/**
 * commonTrackUrl is always built as a new CommonTrackUrlDto and is never null. If the temp entry
 * has no tracking object, the result holds one whose impTrackUrl and clickTrackUrl are both null.
 * The DTO therefore never shares the temp's tracking object itself.
 */
fun fromTempToGameInfoDto(gameInfoDtoTemp: GameInfoDtoTemp) = GameInfoDto(
    impId = gameInfoDtoTemp.impId,
    appName = gameInfoDtoTemp.appName,
    gamePackageName = gameInfoDtoTemp.gamePackageName,
    versionCode = gameInfoDtoTemp.versionCode,
    versionName = gameInfoDtoTemp.versionName,
    appStatus = gameInfoDtoTemp.appStatus,
    orderStatus = gameInfoDtoTemp.orderStatus,
    logoUrl = gameInfoDtoTemp.logoUrl,
    appDesc = gameInfoDtoTemp.appDesc,
    developer = gameInfoDtoTemp.developer,
    developerEn = gameInfoDtoTemp.developerEn,
    deeplink = gameInfoDtoTemp.deeplink,
    channelInfo = gameInfoDtoTemp.channelInfo,
    extraJson = gameInfoDtoTemp.extraJson,
    commonTrackUrl = CommonTrackUrlDto(
        impTrackUrl = gameInfoDtoTemp.commonTrackUrl?.impTrackUrl,
        clickTrackUrl = gameInfoDtoTemp.commonTrackUrl?.clickTrackUrl
    ),
    permissionUrl = gameInfoDtoTemp.permissionUrl,
    descriptionUrl = gameInfoDtoTemp.descriptionUrl,
    privacyUrl = gameInfoDtoTemp.privacyUrl,
    gameAlgoId = gameInfoDtoTemp.gameAlgoId,
    gameAlgoInfo = gameInfoDtoTemp.gameAlgoInfo,
    gameAsId = gameInfoDtoTemp.gameAsId
)

/**
 * Follows the same rule for tracking data: a new CommonTrackUrlPO is built even when the DTO's
 * commonTrackUrl is null. The PO ends up with both URLs null, so a missing tracking object is not
 * carried over as null.
 */
fun GameInfoDto.toGameInfoPO() = GameInfoPO(
    impId = impId,
    appName = appName,
    gamePackageName = gamePackageName,
    versionCode = versionCode,
    versionName = versionName,
    appStatus = appStatus,
    orderStatus = orderStatus,
    logoUrl = logoUrl,
    appDesc = appDesc,
    developer = developer,
    developerEn = developerEn,
    deeplink = deeplink,
    channelInfo = channelInfo,
    extraJson = extraJson,
    commonTrackUrl = CommonTrackUrlPO(
        impTrackUrl = commonTrackUrl?.impTrackUrl,
        clickTrackUrl = commonTrackUrl?.clickTrackUrl
    ),
    permissionUrl = permissionUrl,
    descriptionUrl = descriptionUrl,
    privacyUrl = privacyUrl,
    gameAlgoId = gameAlgoId,
    gameAlgoInfo = gameAlgoInfo,
    gameAsId = gameAsId
)

/*
 * Holds one game entry as it arrives from the network. Only impId and gamePackageName must be
 * given; every other field may be null. Parcelize generates the Parcelable code, so an entry can
 * travel inside Android Bundles and Intents.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, so its field names stay as
 * declared. appName is the only field with a default, so callers may leave it out.
 */
@Keep
@Parcelize
data class GameInfoDto(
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
    val commonTrackUrl: CommonTrackUrlDto?,
    val permissionUrl: String?,
    val descriptionUrl: String?,
    val privacyUrl: String?,
    val gameAlgoId: String?,
    val gameAlgoInfo: String?,
    val gameAsId: String?
): Parcelable

/*
 * Holds three optional integer settings for the game slide scene; each may be null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameSlideScene(val gameSceneSwitch :Int?,val largeImageType:Int?,val tagType :Int?)

/*
 * Groups optional ad settings for the game detail, flow and slide scenes, each of which may be
 * null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameAdConfig(
    val gameDetailScene: GameDetailScene?,
    val gameFlowScene: GameFlowScene?,
    val gameSlideScene: GameSlideScene?
)

/*
 * Holds one nullable switch value for ads in the game flow scene.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameFlowScene(
    val gameSceneSwitch: Int?
)

/*
 * Holds one nullable switch value for ads in the game detail scene.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameDetailScene(
    val gameSceneSwitch: Int?
)

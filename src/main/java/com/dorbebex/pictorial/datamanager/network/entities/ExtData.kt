/*
 * Wraps one nullable GameAdConfig, with @Keep preserving it under shrinking.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class ExtData(
    val gameAdConfig: GameAdConfig?
)

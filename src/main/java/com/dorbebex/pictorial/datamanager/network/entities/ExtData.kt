package com.dorbebex.pictorial.datamanager.network.entities

import unnamed.Keep

/**
 * gameAdConfig is null when the response carries no such object.
 */
@Keep
data class ExtData(
    val gameAdConfig: GameAdConfig?
)

/*
 * Carries the code and message strings of a game request response.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameResponse(
    val code: String,
    val message: String
)

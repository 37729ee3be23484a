/*
 * Pairs a game's details with its group, package name and slot type; every field is required.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class GameAdInfo(
    val groupId: String,
    val gamePackageName: String,
    val slotType: Int,
    val gameInfo: GameInfoDto
)

/*
 * Pairs a list of picture records with an integer cursor.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class PictureInfo(val records: List<PictureItemInfo>, val cursor: Int)

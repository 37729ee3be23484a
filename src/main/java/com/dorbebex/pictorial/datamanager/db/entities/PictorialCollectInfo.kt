/*
 * Stores one item's collection state: a collected flag, an optional collect time and a collection
 * count. By default the item is not collected.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

@Keep
data class PictorialCollectInfo(
    val id: String,
    var isCollected: Int = 0,
    var collectTime: Long? = null,
    var collectionNum: Long = 0L
)

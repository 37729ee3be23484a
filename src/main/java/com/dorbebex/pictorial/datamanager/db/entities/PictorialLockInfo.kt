/*
 * Records whether an item is locked and when, keyed by its id.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

@Keep
data class PictorialLockInfo(
    val id: String,
    var isLocked: Int = 0,
    var lockTime: Long? = null,
)

/*
 * Parcelable request that sends a signed batch of uninterested-feedback events; every field
 * defaults to null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BatchSetPicUninterestedParams (
    val sign: String? = null,
    val groupId: String? = null,
    val eventList: List<FeedbackPostReq>?= null
) : Parcelable

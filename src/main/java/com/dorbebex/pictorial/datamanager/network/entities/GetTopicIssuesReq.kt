/*
 * Sends a paged request for a topic's issues through an Android Parcel. The field order written
 * here must match the order createFromParcel reads: sign, cursor, a flagged optional pageSize,
 * then topicId.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetTopicIssuesReq(
    val sign: String,
    val cursor: Int,
    val pageSize: Int?,
    val topicId: Int,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sign)
        out.writeInt(cursor)
        // The flag lets readers tell a missing pageSize from a real value. A set value writes 1
        // then the value, for example 1, 20, and null writes only 0.
        if (pageSize != null) {
            out.writeInt(1)
            out.writeInt(pageSize)
        } else {
            out.writeInt(0)
        }
        out.writeInt(topicId)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<GetTopicIssuesReq> {
        override fun createFromParcel(parcel: Parcel): GetTopicIssuesReq {
            // pageSize is preceded by a presence flag: 0 means null
            return GetTopicIssuesReq(
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetTopicIssuesReq?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a paged request for a topic issue's articles across an Android Parcel. writeToParcel and
 * createFromParcel must keep one field order: sign, cursor, a pageSize presence flag with its
 * optional value, then topicIssueId.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable

data class GetTopicIssueArticlesReq(
    val sign: String,
    val cursor: Int,
    val pageSize: Int?,
    val topicIssueId: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sign)
        out.writeInt(cursor)
        // When pageSize is set, four ints follow sign: cursor, 1, pageSize and topicIssueId. When
        // it is null, three follow: cursor, 0 and topicIssueId.
        if (pageSize != null) {
            out.writeInt(1)
            out.writeInt(pageSize)
        } else {
            out.writeInt(0)
        }
        out.writeInt(topicIssueId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTopicIssueArticlesReq> {
        override fun createFromParcel(parcel: Parcel): GetTopicIssueArticlesReq {
            // pageSize is preceded by a presence flag: 0 means null
            return GetTopicIssueArticlesReq(
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetTopicIssueArticlesReq?> {
            return arrayOfNulls(size)
        }
    }
}

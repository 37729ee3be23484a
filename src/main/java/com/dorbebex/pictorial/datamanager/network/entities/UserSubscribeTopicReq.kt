/*
 * Carries a topic subscription request, a sign string and a topic id, through Android parcels;
 * writeToParcel writes both and the Creator behind CREATOR reads them back.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserSubscribeTopicReq(
    val sign: String,
    val topicId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sign)
        parcel.writeInt(topicId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserSubscribeTopicReq> {
        override fun createFromParcel(parcel: Parcel): UserSubscribeTopicReq {
            // Fields are read in the order writeToParcel wrote them; the !! throws if the string
            // read back is null.
            return UserSubscribeTopicReq(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserSubscribeTopicReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSubscribeTopicReq> = Creator()
    }
}

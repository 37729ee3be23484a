/*
 * Carries subscribed topic ids through Android parcels as a length-prefixed run of ints; the
 * Creator behind CREATOR rebuilds the list.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable

data class UserSubscribeTopicResp(val subTopicIds :List<Int>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many ints follow; for [3, 7] the
        // parcel holds 2, 3, 7.
        parcel.writeInt(subTopicIds.size)
        subTopicIds.forEach { topic ->
            parcel.writeInt(topic)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserSubscribeTopicResp> {
        override fun createFromParcel(parcel: Parcel): UserSubscribeTopicResp {
            // A written count of 0 gives an empty list.
            val size = parcel.readInt()
            val list = ArrayList<Int>(size)
            for (i in 0 until size) {
                list.add(parcel.readInt())
            }
            return UserSubscribeTopicResp(list)
        }

        override fun newArray(size: Int): Array<UserSubscribeTopicResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSubscribeTopicResp> = Creator()
    }
}

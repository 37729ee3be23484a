/*
 * Moves a picture group and its images between Android components through a Parcel. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor reads them back in that
 * same order. Each nullable list or Long is preceded by an int marker. The marker is 0 for null
 * and 1 for present.
 */
package com.dorbebex.pictorial.push

import android.os.Parcel
import android.os.Parcelable

data class BrightPushGroupInfo(
    val picGroupId: String,
    val imageList: List<BrightPushImageInfo>?,
    val title: String,
    val anchor: String?,
    val contentUrl: String?,
    val channelId: String?,
    val subChannelId: String?,
    val startTime: Long?,
    val endTime: Long?
) : Parcelable {
    /**
     * The reads must match writeToParcel step for step. The !! on picGroupId and title throws if
     * the parcel holds null in those slots.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else arrayListOf<BrightPushImageInfo>().also { list ->
            repeat(parcel.readInt()) {
                // Each image is read by BrightPushImageInfo's own CREATOR, so its fields are read
                // from the same parcel position.
                list.add(BrightPushImageInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readLong(),
        if(parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picGroupId)
        // For example, a list of two images writes 1, then 2, then both images. A null list writes
        // only 0, and that 0 is read back as null.
        if(imageList == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageList.size)
            imageList.forEach { image ->
                image.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(title)
        parcel.writeString(anchor)
        parcel.writeString(contentUrl)
        parcel.writeString(channelId)
        parcel.writeString(subChannelId)

        // The marker lets a null startTime survive the round trip, since writeLong alone cannot
        // store null.
        if(startTime == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }

        if(endTime == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BrightPushGroupInfo> {
        override fun createFromParcel(parcel: Parcel): com.dorbebex.pictorial.push.BrightPushGroupInfo {
            return com.dorbebex.pictorial.push.BrightPushGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<com.dorbebex.pictorial.push.BrightPushGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrightPushGroupInfo> = Creator()
    }
}

/*
 * Packs a single image entry into a Parcel and rebuilds it from one. The order of writeToParcel
 * and the private Parcel constructor must stay identical, because BrightPushGroupInfo embeds these
 * entries inline within its own parcel.
 */
package com.dorbebex.pictorial.push

import android.os.Parcel
import android.os.Parcelable

data class BrightPushImageInfo(
    val imageId: String,
    val pictures: String,
    val description: String?,
    val hash: String?,
    val hashAlgorithm: String?,
    val previewFile: String?,
    val orderNum: Int?,
    var isSecondaryUrl: Boolean = false
) : Parcelable {
    /**
     * The last read turns the written 1 or 0 back into isSecondaryUrl.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageId)
        parcel.writeString(pictures)
        parcel.writeString(description)
        parcel.writeString(hash)
        parcel.writeString(hashAlgorithm)
        parcel.writeString(previewFile)

        // For example, an orderNum of 5 writes 1 and then 5, while null writes only 0. The reader
        // checks the marker before reading the value.
        if(orderNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderNum)
        }

        // isSecondaryUrl is a var that defaults to false, and it is always written, even when
        // false.
        parcel.writeInt(if (isSecondaryUrl) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BrightPushImageInfo> {
        override fun createFromParcel(parcel: Parcel): com.dorbebex.pictorial.push.BrightPushImageInfo {
            return com.dorbebex.pictorial.push.BrightPushImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<com.dorbebex.pictorial.push.BrightPushImageInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrightPushImageInfo> = Creator()
    }
}

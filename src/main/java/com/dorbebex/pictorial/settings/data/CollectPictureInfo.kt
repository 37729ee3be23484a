/*
 * Carries one collected picture's URL, local paths, text and two flags across a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order, strings interleaved with
 * booleans written as single bytes, because a Parcel is read back in sequence; CREATOR rebuilds
 * each instance through that constructor.
 */
package com.dorbebex.pictorial.settings.data

import android.os.Parcel
import android.os.Parcelable

class CollectPictureInfo() : Parcelable {
    var imageUrl: String? = null
    var imageLocalPath: String? = null
    var imageSecondaryLocalPath: String? = null
    var description: String? = null
    var isPreset = false
    var title: String? = null
    var fromServer = false
    var srcID: String? = null

    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        imageLocalPath = parcel.readString()
        imageSecondaryLocalPath = parcel.readString()
        description = parcel.readString()
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isPreset = parcel.readByte() != 0.toByte()
        title = parcel.readString()
        fromServer = parcel.readByte() != 0.toByte()
        srcID = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(imageLocalPath)
        parcel.writeString(imageSecondaryLocalPath)
        parcel.writeString(description)
        parcel.writeByte((if (isPreset) 1 else 0).toByte())
        parcel.writeString(title)
        parcel.writeByte((if (fromServer) 1 else 0).toByte())
        parcel.writeString(srcID)
    }

    companion object CREATOR : Parcelable.Creator<CollectPictureInfo> {
        override fun createFromParcel(parcel: Parcel): CollectPictureInfo {
            return CollectPictureInfo(parcel)
        }

        override fun newArray(size: Int): Array<CollectPictureInfo?> {
            return arrayOfNulls(size)
        }
    }

}

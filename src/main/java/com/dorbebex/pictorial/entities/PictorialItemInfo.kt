/*
 * Carries one pictorial item's ids, image locations, flags and tracking strings, and passes it
 * between Android components as a Parcel. The secondary constructor reads the fields in exactly
 * the order writeToParcel writes them, and CREATOR builds each item through that constructor.
 * Adding, removing or reordering a field therefore means changing both in step.
 */
package com.dorbebex.pictorial.entities

import android.os.Parcel
import android.os.Parcelable

data class PictorialItemInfo(
    val id: String,
    val imageUrl: String,
    val imagePath: String,
    val isCollected: Boolean,
    val isPreset: Boolean,
    val pageSize: Int,
    val imageLocalPath: String,
    val mediaId: String,
    val supplier: String,
    val algoId: String,
    val algoTraceId: String,
    val subChannelId: String,
) : Parcelable {
    /**
     * A missing string reads back as an empty string. Booleans travel as one byte, and any nonzero
     * byte means true.
     */
    constructor(parcel: Parcel) :
    this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    /**
     * True only for a non-preset item with two or more pages. For example, pageSize 3 with
     * isPreset false gives true, while a preset item gives false whatever its pageSize.
     */
    val hasMultiplePages: Boolean
        get() = !isPreset && pageSize > 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(imagePath)
        parcel.writeByte(if (isCollected) 1 else 0)
        parcel.writeByte(if (isPreset) 1 else 0)
        parcel.writeInt(pageSize)
        parcel.writeString(imageLocalPath)
        parcel.writeString(mediaId)
        parcel.writeString(supplier)
        parcel.writeString(algoId)
        parcel.writeString(algoTraceId)
        parcel.writeString(subChannelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PictorialItemInfo> = object : Parcelable.Creator<PictorialItemInfo> {
            override fun createFromParcel(parcel: Parcel): PictorialItemInfo {
                return PictorialItemInfo(parcel)
            }

            override fun newArray(size: Int): Array<PictorialItemInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Packs a tag's id and name, with an optional package name and app name, into an Android Parcel.
 * CREATOR rebuilds the object by reading the four fields in the same order that writeToParcel
 * writes them.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SensitiveTagDto(
    val tagId: Int,
    val tagName: String,
    val gamePackageName: String?,
    val appName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tagId)
        dest.writeString(tagName)
        dest.writeString(gamePackageName)
        dest.writeString(appName)
    }

    companion object CREATOR : Parcelable.Creator<SensitiveTagDto> {
        /**
         * Reads must follow the write order, and the !! on tagName throws if that slot holds a
         * null string.
         */
        override fun createFromParcel(parcel: Parcel): SensitiveTagDto {
            return SensitiveTagDto(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SensitiveTagDto?> {
            return arrayOfNulls(size)
        }
    }
}

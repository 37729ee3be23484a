/*
 * Carries a game's corner tag across Parcel boundaries: writeToParcel writes the four fields in a
 * fixed order, and CREATOR reads them back in that same order to rebuild the object.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 游戏的角标信息
 */
@Keep
data class OperationTagDto (
    val tagId: Int,
    val tagName: String,
    val gamePackageName: String?,
    val appName: String?
) : Parcelable {

    /**
     * This write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagId)
        parcel.writeString(tagName)
        parcel.writeString(gamePackageName)
        parcel.writeString(appName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationTagDto> {
        override fun createFromParcel(parcel: Parcel): OperationTagDto {
            // tagName is non-null, so a null string read here throws.
            return OperationTagDto(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OperationTagDto?> {
            return arrayOfNulls(size)
        }
    }
}

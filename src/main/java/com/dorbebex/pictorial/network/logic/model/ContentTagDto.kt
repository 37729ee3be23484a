/*
 * Carries a tag's id, name, game package name and app name as one Parcelable. It is written by
 * hand, and a nested creator exposed as CREATOR rebuilds it.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentTagDto(
    val tagId: Int,
    val tagName: String,
    val gamePackageName: String,
    val appName: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or fields land in the
     * wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagId)
        parcel.writeString(tagName)
        parcel.writeString(gamePackageName)
        parcel.writeString(appName)
    }


    class ParcelCreator : Parcelable.Creator<ContentTagDto> {

        override fun createFromParcel(parcel: Parcel): ContentTagDto {
            // A null string read back throws here, since every field is non-null.
            return ContentTagDto(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentTagDto?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentTagDto> = ParcelCreator()
    }
}

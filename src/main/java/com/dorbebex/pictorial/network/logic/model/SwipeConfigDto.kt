/*
 * Holds five string settings and copies them to and from a Parcel as five consecutive strings.
 * CREATOR reads them back in the order that writeToParcel wrote them.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SwipeConfigDto(
    val bgColor: String,
    val cardColor: String,
    val timeTagColor: String,
    val likeButtonColor: String,
    val image: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(cardColor)
        dest.writeString(timeTagColor)
        dest.writeString(likeButtonColor)
        dest.writeString(image)
    }

    companion object CREATOR : Parcelable.Creator<SwipeConfigDto> {
        /**
         * Every field is non-null, so each read is forced with !!. A parcel whose slot holds a
         * null string makes this throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SwipeConfigDto {
            return SwipeConfigDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SwipeConfigDto?> {
            return arrayOfNulls(size)
        }
    }
}

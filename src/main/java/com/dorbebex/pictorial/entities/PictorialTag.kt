/*
 * Pairs an optional numeric tag id with an optional name and parcels both so that a null id stays
 * distinct from zero.
 */
package com.dorbebex.pictorial.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PictorialTag(
    val tagId: Int? = null,
    val tagName: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag lets a null id survive the round trip: tagId 0 writes 1 then 0, while
        // a null tagId writes only 0.
        tagId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(tagName)
    }

    companion object CREATOR : Parcelable.Creator<PictorialTag> {
        override fun createFromParcel(parcel: Parcel): PictorialTag {
            return PictorialTag(
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PictorialTag?> {
            return arrayOfNulls(size)
        }
    }
}

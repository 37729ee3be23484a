/*
 * Holds the optional impTrackUrl and clickTrackUrl and makes them Parcelable: writeToParcel writes
 * them in that order, and Creator reads them back in the same order.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CommonTrackUrlDto(val impTrackUrl: String? = null,
                             val clickTrackUrl: String? = null) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(impTrackUrl)
        parcel.writeString(clickTrackUrl)
    }

    class Creator : Parcelable.Creator<CommonTrackUrlDto> {
        override fun createFromParcel(parcel: Parcel): CommonTrackUrlDto {
            // The read order must match the write order in writeToParcel, or the two URLs would
            // swap.
            return CommonTrackUrlDto(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CommonTrackUrlDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonTrackUrlDto> = Creator()
    }
}

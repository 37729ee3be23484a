/*
 * Carries a name and four long values (foreground time, background time, foreground total power
 * and background total power) across Android Parcel boundaries. The secondary constructor reads
 * the fields in the same order that writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import android.os.Parcel
import android.os.Parcelable

/**
 * Power usage state in four aspects.
 */
data class PowerUsageStateWrapper(var mName: String?, var mFgTime: Long, var mBgTime: Long, var mFgTotalPower: Long,
        var mBgTotalPower: Long) : Parcelable {
    /**
     * The read order must match writeToParcel exactly, because the four longs carry no tags and
     * reordering would silently swap their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mName)
        parcel.writeLong(mFgTime)
        parcel.writeLong(mBgTime)
        parcel.writeLong(mFgTotalPower)
        parcel.writeLong(mBgTotalPower)
    }

    companion object CREATOR : Parcelable.Creator<PowerUsageStateWrapper> {
        override fun createFromParcel(parcel: Parcel): PowerUsageStateWrapper =
            PowerUsageStateWrapper(parcel)

        override fun newArray(size: Int): Array<PowerUsageStateWrapper?> = arrayOfNulls(size)
    }
}

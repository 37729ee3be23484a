/*
 * Holds one channel's metadata, mostly as nullable strings, and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes the ten fields in constructor order, and
 * Creator.createFromParcel reads them back positionally in that same order. Adding, removing or
 * reordering a field therefore needs the same change in both places. CREATOR exposes the Creator
 * to the framework.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @desc  : 请求杂志时候频道信息
 */
@Keep
data class MagazineChannelBean(
    val channelName: String? = null,
    val channelType: String = "",
    val channelId: String? = null,
    val pictures: String? = null,
    var channelVer: String? = null,
    var iconUrl: String? = null,
    var previewFileUrl: String? = null,
    var deviceCategoryCodes: String? = null,
    var enName: String? = null,
    var zhName: String? = null
) : Parcelable {


    override fun describeContents(): Int {
        // Returns 0 because only strings are written and no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelName)
        parcel.writeString(channelType)
        parcel.writeString(channelId)
        parcel.writeString(pictures)
        parcel.writeString(channelVer)
        parcel.writeString(iconUrl)
        parcel.writeString(previewFileUrl)
        parcel.writeString(deviceCategoryCodes)
        parcel.writeString(enName)
        parcel.writeString(zhName)
    }



    class Creator : Parcelable.Creator<MagazineChannelBean> {
        override fun createFromParcel(parcel: Parcel): MagazineChannelBean {
            // Arguments are positional and must match the write order. The second is forced
            // non-null because channelType is non-null, so the value written for it is never null.
            return MagazineChannelBean(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MagazineChannelBean?> {
            // Returns an array of nulls that the framework fills when unparcelling arrays.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MagazineChannelBean> = Creator()
    }
}

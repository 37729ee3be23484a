/*
 * Holds a tab list response with channel tabs and pictures and carries it through a Parcel.
 * writeToParcel writes resultCode, resultInfo, the data block and then the pictureInfos block, and
 * CREATOR reads them back in that exact order, so both sides must change together. Each list block
 * starts with a flag: 0 means null, and 1 is followed by the size and then every element's own
 * parcel data.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.response

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.biz.bean.MagazinePictureBean
import unnamed.la

data class MagazineTabListBean(
    override var resultCode: String? = null,
    var resultInfo: String? = null,
    /**
     * A List of tab data objects.
     */
    val data: List<MagazineChannelBean>? = null,
    var pictureInfos: List<MagazinePictureBean>? = null
) : la, Parcelable {
    fun isSuccess(): Boolean = "0" == resultCode

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultInfo)
        // Each tab is written by MagazineChannelBean's own writeToParcel, so its CREATOR must read
        // back the same fields the loop below expects.
        data.run {
            if(this == null) parcel.writeInt(0)
            else
               {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {it.writeToParcel(parcel, flags)}
               }
       }
        // Two pictures give 1, 2, picture, picture, while an empty list gives 1, 0 and reads back
        // as empty rather than null.
        pictureInfos.run {
            if(this == null) parcel.writeInt(0)
            else
               {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {it.writeToParcel(parcel, flags)}
               }
       }

    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<MagazineTabListBean>{
            // Named arguments are evaluated top to bottom, so these reads follow the write order.
            override fun createFromParcel(parcel: Parcel): MagazineTabListBean = MagazineTabListBean(
                resultCode= parcel.readString(),
                resultInfo= parcel.readString(),
                data= if(parcel.readInt() == 0) null else ArrayList<MagazineChannelBean>().apply {
                    repeat(parcel.readInt())
                        {
                            add(MagazineChannelBean.CREATOR.createFromParcel(parcel))
                        }
                       },
                pictureInfos = if(parcel.readInt() == 0) null else ArrayList<MagazinePictureBean>().apply {
                    repeat(parcel.readInt())
                        {
                            add(MagazinePictureBean.CREATOR.createFromParcel(parcel))
                        }
                       }
                           )

            override fun newArray(size: Int): Array<MagazineTabListBean?> = arrayOfNulls(size)

        }
    }
}

/*
 * Holds a paged picture list response with a nullable cursor and carries it through a Parcel.
 * writeToParcel writes resultCode, resultInfo, the data block and then the cursor block, and
 * CREATOR reads them back in that same order, so a field added or moved must change on both sides.
 * A null value is written as a 0 flag, which keeps it apart from an empty list written as 1 and
 * size 0.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.response

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.biz.bean.MagazinePictureBean
import unnamed.la

data class MagazinePictureListBean(
    override var resultCode: String? = null,
    var resultInfo: String? = null,
    var data: List<MagazinePictureBean>? = null,
    val cursor: Int?
) : la, Parcelable {
    fun isSuccess(): Boolean = "0" == resultCode

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultInfo)
        // A list of two pictures writes 1, 2 and then each picture's own fields, while null writes
        // only 0.
        data.run {
            if (this == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        }
        // A cursor of 20 writes 1 then 20, so a real 0 cursor still reads back as 0 and not as
        // null.
        cursor.run {
            if (this == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MagazinePictureListBean> {
            // Named arguments are evaluated top to bottom here, which keeps the reads in step with
            // the write order.
            override fun createFromParcel(parcel: Parcel): MagazinePictureListBean = MagazinePictureListBean(
                resultCode = parcel.readString(),
                resultInfo = parcel.readString(),
                data = if (parcel.readInt() == 0) null else ArrayList<MagazinePictureBean>().apply {
                    repeat(parcel.readInt()) {
                        add(MagazinePictureBean.CREATOR.createFromParcel(parcel))
                    }
                },
                cursor = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int): Array<MagazinePictureListBean?> = arrayOfNulls(size)
        }
    }
}

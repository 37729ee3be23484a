/*
 * Models one picture entry of an article and makes it Parcelable by hand. writeToParcel writes the
 * nine fields in declaration order, and PictureItemCreator reads them back in exactly that order,
 * so adding, removing or reordering a field must change both together.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One picture item of an article.
 */
@Keep
data class ArticlePictureItemInfo(
    val imageId: String,
    val orderNum: Int,
    val picSize: String,
    val pictures: String,
    val previewFile: String,
    val hashAlgorithm: String,
    val hash: String,
    val description: String?,
    val picResolution: String,
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticlePictureItemInfo> = PictureItemCreator()
    }

    class PictureItemCreator : Parcelable.Creator<ArticlePictureItemInfo> {
        override fun createFromParcel(parcel: Parcel): ArticlePictureItemInfo {
            // Every string except description is asserted with !!, so a parcel holding null in any
            // of those slots throws here.
            return ArticlePictureItemInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ArticlePictureItemInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.imageId)
        out.writeInt(this.orderNum)
        out.writeString(this.picSize)
        out.writeString(this.pictures)
        out.writeString(this.previewFile)
        out.writeString(this.hashAlgorithm)
        out.writeString(this.hash)
        // description is the only nullable field, and its read in createFromParcel keeps a null as
        // it is.
        out.writeString(this.description)
        out.writeString(this.picResolution)
    }


}

/*
 * Holds the metadata of one magazine picture as mutable string properties, and lets it pass
 * between Android components through a Parcel. writeToParcel writes all 21 properties in
 * declaration order, and the private Parcel constructor reads them back in that same order, so the
 * two lists must change together. CREATOR connects that constructor to the Parcelable machinery.
 * imageId and channelId are the only non-null properties.
 */
package com.dorbebex.pictorial.biz.bean

import android.os.Parcel
import android.os.Parcelable

data class MagazinePictureBean(

    var imageId: String,

    var channelType: String? = null,

    var channelId: String,

    var picSize: String? = null,

    var pictures: String? = null,

    var previewFile: String? = null,

    var hashAlgorithm: String? = null,

    var hash: String? = null,

    var supplier: String? = null,

    var title: String? = null,

    var description: String? = null,

    var anchor: String? = null,

    var extension: String? = null,

    var contentUrl: String? = null,

    /**
     * 图片分辨率
     */
    var picResolution: String? = null,

    /**
     * 开发者Id
     */
    var developerId: String? = null,

    /**
     * 操作时间
     */
    var opTime: String? = null,

    /**
     * 算法Id
     */
    var algoId: String? = null,

    /**
     * 算法traceId
     */
    var algoTraceId: String? = null,

    /**
     * 影音图Id
     */
    var mediaId: String? = null,

    /**
     * 子频道Id
     */
    var subChannelId: String? = null
) : Parcelable {
    /**
     * Values are read by position, not by name. The first and third values are imageId and
     * channelId and are asserted with !!, so a parcel holding null in either slot throws a
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
       parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must mirror the constructor: adding a field to one list but not the other
        // shifts every later value into the wrong property.
        parcel.writeString(imageId)
        parcel.writeString(channelType)
        parcel.writeString(channelId)
        parcel.writeString(picSize)
        parcel.writeString(pictures)
        parcel.writeString(previewFile)
        parcel.writeString(hashAlgorithm)
        parcel.writeString(hash)
        parcel.writeString(supplier)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(anchor)
        parcel.writeString(extension)
        parcel.writeString(contentUrl)
        parcel.writeString(picResolution)
        parcel.writeString(developerId)
        parcel.writeString(opTime)
        parcel.writeString(algoId)
        parcel.writeString(algoTraceId)
        parcel.writeString(mediaId)
        parcel.writeString(subChannelId)
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it becomes the static CREATOR field that Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<MagazinePictureBean> {
        override fun createFromParcel(parcel: Parcel): MagazinePictureBean {
            return MagazinePictureBean(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill with unparceled instances.
         */
        override fun newArray(size: Int): Array<MagazinePictureBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one push picture group across Android process or component boundaries by flattening it
 * into a Parcel and rebuilding it through CREATOR. writeToParcel and createFromParcel must visit
 * the fields in the same order with the same encoding. Any field that is added, removed or
 * reordered therefore has to change on both sides together.
 */
package com.dorbebex.pictorial.push

import android.os.Parcel
import android.os.Parcelable

data class PushGroupInfoSimple(
    val picGroupId: String,
    val imageList: List<BrightPushImageInfo>?,
    val mediaId: String?,
    val mediaNameCn: String?,
    val mediaNameEn: String?,
    val mediaIconUrl: String?,
    val title: String,
    val contentUrl: String?,
    val channelId: String?,
    val subChannelId: String?,
    val startTime:Long?,
    val endTime:Long?,
    val deviceType: Int = 0,
): Parcelable {

    /**
     * Writes the fields in constructor order. Each image entry is written by its own
     * writeToParcel, so this layout also depends on BrightPushImageInfo writing and reading its
     * fields the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picGroupId)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many entries follow and lets it presize its list. An
            // empty list writes flag 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(imageList.size)
            for (info in imageList) {
                info.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(mediaId)
        parcel.writeString(mediaNameCn)
        parcel.writeString(mediaNameEn)
        parcel.writeString(mediaIconUrl)
        // title is non-null here, and the reader relies on that with !!.
        parcel.writeString(title)
        parcel.writeString(contentUrl)
        parcel.writeString(channelId)
        parcel.writeString(subChannelId)
        // Uses the same presence flag as imageList. For example, startTime 1700 writes int 1 then
        // long 1700, while null writes only int 0.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
        // deviceType is always written, so the reader takes it unconditionally as the last int.
        parcel.writeInt(deviceType)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushGroupInfoSimple> {
            override fun createFromParcel(parcel: Parcel): PushGroupInfoSimple {
                // picGroupId is written from a non-null property, so the !! holds for parcels
                // produced by writeToParcel.
                val picGroupId = parcel.readString()!!
                // Flag 0 means null. Otherwise a size follows, then that many entries, each read
                // in turn from the current parcel position.
                val imageList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<BrightPushImageInfo>(size)
                    for (i in 0 until size) {
                        list.add(BrightPushImageInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val mediaId = parcel.readString()
                val mediaNameCn = parcel.readString()
                val mediaNameEn = parcel.readString()
                val mediaIconUrl = parcel.readString()
                val title = parcel.readString()!!
                val contentUrl = parcel.readString()
                val channelId = parcel.readString()
                val subChannelId = parcel.readString()
                val startTime = if (parcel.readInt() == 0) null else parcel.readLong()
                val endTime = if (parcel.readInt() == 0) null else parcel.readLong()
                val deviceType = parcel.readInt()
                return PushGroupInfoSimple(
                    picGroupId,
                    imageList,
                    mediaId,
                    mediaNameCn,
                    mediaNameEn,
                    mediaIconUrl,
                    title,
                    contentUrl,
                    channelId,
                    subChannelId,
                    startTime,
                    endTime,
                    deviceType
                )
            }

            // Returns a null-filled array that the framework uses when reading arrays of this
            // type.
            override fun newArray(size: Int): Array<PushGroupInfoSimple?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Carries one recommended push image group (its pictures, title, media source details, time
 * window, collection counters and tag lists) across Android Parcel boundaries. writeToParcel
 * writes the fields in one fixed order, and the private Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in exactly that order, so any added, removed or
 * reordered field must change both sides together. Nullable strings rely on Parcel's own null
 * handling, while nullable numbers and lists carry a leading 0/1 int flag.
 */
package com.dorbebex.pictorial.push

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialTag
import kotlinx.parcelize.parcelableCreator

/**
 * push推荐图组信息
 */
data class PushGroupInfo(
    val groupId: String,
    val imageList: List<PictorialPictureDto>?,
    val title: String,
    val anchor: String?,
    val contentUrl: String?,
    val channelId: String?,
    val subChannelId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val developerId: String,
    val supplier: String,
    val mediaId: String,
    val mediaNameCn: String,
    val mediaNameEn: String,
    val mediaIconUrl: String,
    val extension: String,
    val collectionFlag: Int?,
    val collectionNum: Long?,
    val pitNum: Int = 0,
    val gamePackageName: String? = null,
    val slotType: Int? = null,
    val contentTags: List<ContentPictorialTag>?,
    val operationTags: List<PictorialTag>?,
    val sensitiveTags: List<PictorialTag>?
) : Parcelable {
    // Nullable values are preceded by a presence flag; lists additionally by their size.
    private constructor(parcel: Parcel) : this(
        groupId = parcel.readString()!!,
        imageList = parcel.readInt().let { if (it == 0) null else MutableList(parcel.readInt()) { parcelableCreator<PictorialPictureDto>().createFromParcel(parcel) } },
        title = parcel.readString()!!,
        anchor = parcel.readString(),
        contentUrl = parcel.readString(),
        channelId = parcel.readString(),
        subChannelId = parcel.readString(),
        startTime = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        endTime = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        developerId = parcel.readString()!!,
        supplier = parcel.readString()!!,
        mediaId = parcel.readString()!!,
        mediaNameCn = parcel.readString()!!,
        mediaNameEn = parcel.readString()!!,
        mediaIconUrl = parcel.readString()!!,
        extension = parcel.readString()!!,
        collectionFlag = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        collectionNum = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        pitNum = parcel.readInt(),
        gamePackageName = parcel.readString(),
        slotType = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        contentTags = parcel.readInt().let { if (it == 0) null else MutableList(parcel.readInt()) { ContentPictorialTag.CREATOR.createFromParcel(parcel) } },
        operationTags = parcel.readInt().let { if (it == 0) null else MutableList(parcel.readInt()) { PictorialTag.CREATOR.createFromParcel(parcel) } },
        sensitiveTags = parcel.readInt().let { if (it == 0) null else MutableList(parcel.readInt()) { PictorialTag.CREATOR.createFromParcel(parcel) } }
    )

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the same sequence the constructor reads. For example, an imageList of two pictures
     * writes 1, 2, then both pictures, while a null imageList writes only 0, and the reader then
     * skips the size and items.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        if (imageList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader uses this size as the MutableList length. An empty list therefore writes
            // 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(imageList.size)
            for (dto in imageList) dto.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        // Nullable strings need no presence flag, because writeString records null itself and the
        // matching plain readString() returns it.
        parcel.writeString(anchor)
        parcel.writeString(contentUrl)
        parcel.writeString(channelId)
        parcel.writeString(subChannelId)
        // A set startTime writes 1 then the long. A null one writes only 0, so the reader returns
        // null without consuming a long.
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
        // These non-null strings are read back with readString()!!. A misaligned read that lands
        // on a null string throws NullPointerException instead of producing a value.
        parcel.writeString(developerId)
        parcel.writeString(supplier)
        parcel.writeString(mediaId)
        parcel.writeString(mediaNameCn)
        parcel.writeString(mediaNameEn)
        parcel.writeString(mediaIconUrl)
        parcel.writeString(extension)
        if (collectionFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collectionFlag)
        }
        if (collectionNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(collectionNum)
        }
        // pitNum is non-nullable, so it is written as a bare int with no flag.
        parcel.writeInt(pitNum)
        parcel.writeString(gamePackageName)
        if (slotType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slotType)
        }
        // Each tag is written by its own writeToParcel and read by its class's CREATOR, so those
        // formats must stay in step with this one.
        if (contentTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentTags.size)
            for (tag in contentTags) tag.writeToParcel(parcel, flags)
        }
        if (operationTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operationTags.size)
            for (tag in operationTags) tag.writeToParcel(parcel, flags)
        }
        if (sensitiveTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sensitiveTags.size)
            for (tag in sensitiveTags) tag.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushGroupInfo> = object : Parcelable.Creator<PushGroupInfo> {
            override fun createFromParcel(parcel: Parcel) = PushGroupInfo(parcel)

            // Returns an array of the requested size filled with nulls, which the caller fills in.
            override fun newArray(size: Int) = arrayOfNulls<PushGroupInfo>(size)
        }
    }
}

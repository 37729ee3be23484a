/*
 * Holds a template's id, optional swipe configuration and history cover image, and round-trips
 * them through an Android Parcel. writeToParcel and createFromParcel must keep the same order: id,
 * then a presence flag with the nested SwipeConfigDto, then the image string.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 主题相关模板 Dto
 */
@Keep
data class TopicTemplateDto(
    val id: Int,
    val swipeConfig: SwipeConfigDto?,
    val historyTopicCoverImage: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        val config = this.swipeConfig
        // 0 marks a missing config; 1 is followed by SwipeConfigDto's own fields, which
        // SwipeConfigDto.CREATOR reads back only when the flag is non-zero.
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            config.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.historyTopicCoverImage)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicTemplateDto> = object : Parcelable.Creator<TopicTemplateDto> {
            override fun newArray(size: Int): Array<TopicTemplateDto?> = arrayOfNulls<TopicTemplateDto>(size)

            override fun createFromParcel(parcel: Parcel): TopicTemplateDto = TopicTemplateDto(
                id = parcel.readInt(),
                swipeConfig = if (parcel.readInt() == 0) null else SwipeConfigDto.CREATOR.createFromParcel(parcel),
                historyTopicCoverImage = parcel.readString()!!,
            )
        }
    }
}

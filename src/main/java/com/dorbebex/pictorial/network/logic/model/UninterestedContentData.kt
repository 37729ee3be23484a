/*
 * Carries the optional sub-channel id, reason type and content label for content marked as
 * uninteresting, with a comma-joined summary and Parcel support. The three strings are written and
 * read in the same order with no presence flags, since Parcel's string methods accept null.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 不感兴趣数据
 * @param subChannelID 不感兴趣的细分频道id
 * @param reasonType 不感兴趣的原因类型
 * @param contentLabel 内容标签
 */
@Keep
data class UninterestedContentData(
    val subChannelID: String? = null,
    val reasonType: String? = null,
    var contentLabel: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null fields appear as the text "null", so UninterestedContentData("5", null, "x") gives
     * "5,null,x"; a comma inside a field cannot be told apart from a separator.
     */
    fun toBrief(): String {
        return "${subChannelID},${reasonType},${contentLabel}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subChannelID)
        parcel.writeString(reasonType)
        parcel.writeString(contentLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UninterestedContentData> = object :
            Parcelable.Creator<UninterestedContentData> {
            override fun newArray(size: Int): Array<UninterestedContentData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): UninterestedContentData {
                // Arguments are positional and must match writeToParcel's order: subChannelID,
                // reasonType, contentLabel.
                return UninterestedContentData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

        }
    }
}

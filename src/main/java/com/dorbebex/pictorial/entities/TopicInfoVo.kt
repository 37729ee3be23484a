/*
 * Parcels a topic's text, its bright flag, its issue list and its template configuration for
 * passing between Android components. writeToParcel and CREATOR.createFromParcel must agree on the
 * order: three strings, the flag as an int, a count followed by that many issues, then the
 * template.
 */
package com.dorbebex.pictorial.entities

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.network.logic.model.TopicTemplateDto
import androidx.annotation.Keep

@Keep
data class TopicInfoVo(
    val name: String,
    val description: String,
    val subscriptionText: String?,
    val isBrightTopic: Boolean,
    val issues: List<TopicIssueDto>,
    val templateConfig: TopicTemplateDto
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(subscriptionText)
        dest.writeInt(if (isBrightTopic) 1 else 0)
        // The count goes first so that the reader knows how many issue entries follow. An empty
        // list writes 0 and reads back no entries.
        dest.writeInt(issues.size)
        issues.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeParcelable(templateConfig, flags)
    }

    companion object CREATOR : Parcelable.Creator<TopicInfoVo> {
        override fun createFromParcel(parcel: Parcel): TopicInfoVo {
            // name and description are asserted non-null, so a parcel without them throws instead
            // of producing a topic. subscriptionText may stay null.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val subscriptionText = parcel.readString()
            val isBrightTopic = parcel.readInt() != 0
            val size: Int = parcel.readInt()
            val issues = ArrayList<TopicIssueDto?>(size).apply {
                for (i in 0 until size) {
                    this.add(parcel.readParcelable<TopicIssueDto>(TopicInfoVo::class.java.classLoader))
                }
            }
            val templateDto = parcel.readParcelable<TopicTemplateDto>(TopicInfoVo::class.java.classLoader)!!
            @Suppress("UNCHECKED_CAST")
            return TopicInfoVo(name, description, subscriptionText, isBrightTopic, issues as List<TopicIssueDto>, templateDto)
        }

        override fun newArray(size: Int): Array<TopicInfoVo?> {
            return arrayOfNulls(size)
        }
    }
}

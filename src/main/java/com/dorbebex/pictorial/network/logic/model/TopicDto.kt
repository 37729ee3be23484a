/*
 * Describes a topic with its media details, a list of issues, a template config and timing and
 * tracking fields, and makes the whole tree Parcelable. writeToParcel writes the scalar fields,
 * then the issue count followed by each issue, then the template config inline, and
 * CREATOR.createFromParcel reads the same sequence back. Nested objects carry no length or marker
 * of their own, so the issue and template writers and readers must stay in step with each other
 * and with this order.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TopicDto(
    val id: Int,
    val index: Int,
    val name: String,
    val description: String,
    val updateFrequencyExp: String,
    val subscriptionText: String?,
    val mediaId: String,
    val mediaNameCn: String,
    val mediaNameEn: String,
    val mediaIconUrl: String,
    val issues: List<TopicIssueDto>,
    val templateConfig: TopicTemplateDto,
    val pitNum: Int = 0,
    val createTime: Long = 0,
    val startTime: Long = 0,
    val startTimeStr: String? = null,
    val endTime: Long = 0,
    val endTimeStr: String? = null,
    val source: Int = 0,
    val algoId: String? = null,
    val algoTraceId: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(index)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(updateFrequencyExp)
        dest.writeString(subscriptionText)
        dest.writeString(mediaId)
        dest.writeString(mediaNameCn)
        dest.writeString(mediaNameEn)
        dest.writeString(mediaIconUrl)
        // The count goes first so the reader knows how many issues to rebuild. For two issues the
        // parcel holds 2 followed by two issue blocks, and an empty list writes only 0.
        dest.writeInt(issues.size)
        issues.forEach { it.writeToParcel(dest, flags) }
        // This is written inline right after the last issue, so it can only be read once every
        // issue has been consumed.
        templateConfig.writeToParcel(dest, flags)
        // Defaulted fields are still written, so the parcel layout is the same whether or not a
        // caller relied on the defaults.
        dest.writeInt(pitNum)
        dest.writeLong(createTime)
        dest.writeLong(startTime)
        dest.writeString(startTimeStr)
        dest.writeLong(endTime)
        dest.writeString(endTimeStr)
        dest.writeInt(source)
        dest.writeString(algoId)
        dest.writeString(algoTraceId)
    }

    companion object CREATOR : Parcelable.Creator<TopicDto> {
        override fun createFromParcel(parcel: Parcel): TopicDto {
            val id = parcel.readInt()
            val index = parcel.readInt()
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val updateFrequencyExp = parcel.readString()!!
            val subscriptionText = parcel.readString()
            val mediaId = parcel.readString()!!
            val mediaNameCn = parcel.readString()!!
            val mediaNameEn = parcel.readString()!!
            val mediaIconUrl = parcel.readString()!!
            // Reading the count before the issues mirrors writeToParcel. The ArrayList is sized to
            // the count and filled by repeat, so a count of 0 gives an empty list.
            val issuesSize = parcel.readInt()
            val issues = ArrayList<TopicIssueDto>(issuesSize).apply {
                repeat(issuesSize) { add(TopicIssueDto.CREATOR.createFromParcel(parcel)) }
            }
            val templateConfig = TopicTemplateDto.CREATOR.createFromParcel(parcel)
            val pitNum = parcel.readInt()
            val createTime = parcel.readLong()
            val startTime = parcel.readLong()
            val startTimeStr = parcel.readString()
            val endTime = parcel.readLong()
            val endTimeStr = parcel.readString()
            val source = parcel.readInt()
            val algoId = parcel.readString()
            val algoTraceId = parcel.readString()
            return TopicDto(
                id,
                index,
                name,
                description,
                updateFrequencyExp,
                subscriptionText,
                mediaId,
                mediaNameCn,
                mediaNameEn,
                mediaIconUrl,
                issues,
                templateConfig,
                pitNum,
                createTime,
                startTime,
                startTimeStr,
                endTime,
                endTimeStr,
                source,
                algoId,
                algoTraceId
            )
        }

        override fun newArray(size: Int): Array<TopicDto?> {
            return arrayOfNulls(size)
        }
    }
}

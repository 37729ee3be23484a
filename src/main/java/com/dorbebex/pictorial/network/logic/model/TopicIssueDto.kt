/*
 * Holds one issue with its articles and converts it to and from an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order, so adding or moving a field means changing both sides together. Nested ArticleDto entries
 * are written by their own writeToParcel and rebuilt through ArticleDto.CREATOR in getList.
 */
package com.dorbebex.pictorial.network.logic.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 期刊 dto
 */
@Keep
data class TopicIssueDto(
    val id: Int,
    val issueDate: String,
    val issueYear: Int?,
    val deliveryTime: String?,
    val title: String,
    val cover: String?,
    val articles: List<ArticleDto>,
    val version: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.issueDate)
        // A flag int comes first so a null year can be told apart from a real one: 2023 is written
        // as 1 then 2023, and null as a lone 0.
        if (this.issueYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.issueYear)
        }
        parcel.writeString(this.deliveryTime)
        parcel.writeString(this.title)
        parcel.writeString(this.cover)
        val articles = this.articles
        // The count comes first so getList knows how many ArticleDto entries to read back.
        parcel.writeInt(articles.size)
        articles.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicIssueDto> = object : Parcelable.Creator<TopicIssueDto> {
            override fun newArray(size: Int): Array<TopicIssueDto?> = arrayOfNulls<TopicIssueDto>(size)

            // issueDate and title are read with !!, so a parcel holding null in either slot throws
            // here.
            override fun createFromParcel(parcel: Parcel): TopicIssueDto = TopicIssueDto(
                id = parcel.readInt(),
                issueDate = parcel.readString()!!,
                issueYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                deliveryTime = parcel.readString(),
                title = parcel.readString()!!,
                cover = parcel.readString(),
                articles = getList(parcel),
                version = parcel.readInt(),
            )
        }

        // 文章数量在前，随后依次是各文章的内容
        private fun getList(parcel: Parcel): MutableList<ArticleDto> {
            // With a size of 0 the loop never runs and an empty list is returned.
            val size = parcel.readInt()
            val list = ArrayList<ArticleDto>(size)

            repeat(size) {
                list.add(ArticleDto.CREATOR.createFromParcel(parcel))
            }

            return list
        }
    }
}

/*
 * Moves a list of ArticleDto through an Android Parcel as a count followed by each element in
 * order. createFromParcel reads that count back to rebuild the list.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.network.logic.model.ArticleDto

data class GetTopicIssueArticlesResp(
    val articles: List<ArticleDto>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(articles.size)
        articles.forEach{
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTopicIssueArticlesResp> {
        override fun createFromParcel(parcel: Parcel): GetTopicIssueArticlesResp {
            // The count sizes both the list and the read loop, so an empty list writes 0 and reads
            // back empty.
            val size = parcel.readInt()
            val list = ArrayList<ArticleDto?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(GetTopicIssueArticlesResp::class.java.classLoader))
            }
            // readParcelable yields nullable elements, so the list is filled as nullable and then
            // cast to the non-null type.
            @Suppress("UNCHECKED_CAST")
            return GetTopicIssueArticlesResp(list as List<ArticleDto>)
        }

        override fun newArray(size: Int): Array<GetTopicIssueArticlesResp?> {
            return arrayOfNulls(size)
        }
    }


}

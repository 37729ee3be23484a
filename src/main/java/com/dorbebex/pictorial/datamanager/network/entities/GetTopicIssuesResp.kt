/*
 * Passes a list of TopicIssueDto through an Android Parcel by writing the size and then each
 * issue. The creator reads the size first and then that many issues.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import androidx.annotation.Keep

@Keep
data class GetTopicIssuesResp(
    val issues : List<TopicIssueDto>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(issues.size)
        issues.forEach{
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTopicIssuesResp> {
        override fun createFromParcel(parcel: Parcel): GetTopicIssuesResp {
            // A size of zero skips the loop and gives an empty issues list, and elements keep
            // their written order.
            val size = parcel.readInt()
            val list = ArrayList<TopicIssueDto?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(GetTopicIssuesResp::class.java.classLoader))
            }
            // Elements are read as nullable TopicIssueDto and then cast to the non-null list type
            // the constructor expects.
            @Suppress("UNCHECKED_CAST")
            return GetTopicIssuesResp(list as List<TopicIssueDto>)
        }

        override fun newArray(size: Int): Array<GetTopicIssuesResp?> {
            return arrayOfNulls(size)
        }
    }


}

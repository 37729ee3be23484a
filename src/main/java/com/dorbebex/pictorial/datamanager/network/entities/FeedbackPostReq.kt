/*
 * Carries a feedback request about images, groups and topics, made Parcelable by hand:
 * writeToParcel and createFromParcel must keep the same field order, because a Parcel is read back
 * positionally.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.pictorial.network.logic.model.UninterestedContentData

data class FeedbackPostReq(
   // 图片ID
   val imageId: String? = null,
   // 分组id
   val groupId: String?,
   // 不感兴趣内容
   val uninterestedContent: UninterestedContentData? = null,
   val eventType: Int? = 1,
   val topicId: String? = null,
   val topicIssueId: String? = null,
) : Parcelable{
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(imageId)
      parcel.writeString(groupId)
      parcel.writeParcelable(uninterestedContent, flags)
      // 0 marks a null eventType, 1 is followed by its value
      if (eventType == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(eventType)
      }
      parcel.writeString(topicId)
      parcel.writeString(topicIssueId)
   }

   override fun describeContents(): Int {
      return 0
   }

   /**
    * Named CREATOR so Android finds the static creator field that the Parcelable contract
    * requires.
    */
   companion object CREATOR : Parcelable.Creator<FeedbackPostReq> {
      /**
       * Rebuilds the fields in write order; for eventType it reads the marker first, giving null
       * on 0 and otherwise reading the following int as the value.
       */
      override fun createFromParcel(parcel: Parcel): FeedbackPostReq {
         return FeedbackPostReq(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(FeedbackPostReq::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
         )

      }

      /**
       * Returns a null-filled array of the requested size, as Parcelable.Creator expects.
       */
      override fun newArray(size: Int): Array<FeedbackPostReq?> {
         return arrayOfNulls(size)
      }
   }
}

/*
 * Carries an optional content tag across an Android Parcel. writeToParcel and the creator exposed
 * as CREATOR must handle fields in the same order: the presence flag and value for tagId, then
 * tagName, gamePackageName and appName.
 */
package com.dorbebex.pictorial.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.MapUtils

@Keep
data class ContentPictorialTag(
    val tagId: Int? = null,
    val tagName: String? = null,
    val gamePackageName: String? = null,
    val appName: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tagId != null) {
            // presence flag followed by the value
            MapUtils.writeIntWithFlag(parcel, 1, tagId)
        } else {
            // A lone 0 marks tagId as null, and no value int follows it.
            parcel.writeInt(0)
        }
        parcel.writeString(tagName)
        parcel.writeString(gamePackageName)
        parcel.writeString(appName)
    }

    class ParcelCreator : Parcelable.Creator<ContentPictorialTag> {
        override fun createFromParcel(parcel: Parcel): ContentPictorialTag {
            return ContentPictorialTag(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentPictorialTag?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}

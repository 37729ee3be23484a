/*
 * Carries one external download request for a package between processes as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel read and write the fields in one shared fixed order,
 * which differs from the constructor's parameter order. Equality and hashing rest on pkgVerName
 * alone, so two requests for the same package and version are equal whatever their other fields
 * hold.
 */
package com.hihonor.gamecenter.externalservice.downloader

import android.os.Parcel
import android.os.Parcelable

class ExDownloadRequest(
    var pkgName: String,
    var externalId: String,
    private val externalJson: String,
    private val downloadType: String?,
    var trackingParameter: String?,
    var downloadInWifi: Boolean,
    private val versionCode: Int
) : Parcelable {

    /**
     * The no-arg form fills every string with empty text, downloadInWifi with false and
     * versionCode with 0.
     */
    constructor() : this("", "", "", "", "", false, 0)

    companion object CREATOR : Parcelable.Creator<ExDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): ExDownloadRequest {

            lateinit var pkgName: String
            lateinit var externalId: String
            lateinit var externalJson: String
            var downloadType: String? = null
            // These starting values are all replaced by the reads below, and the lateinit strings
            // would throw if read before being assigned.
            var versionCode = Int.MAX_VALUE
            var trackingParameter: String? = null
            var downloadInWifi = false

            parcel.run {
                // The read order mirrors writeToParcel exactly, and readString()!! throws if a
                // null string was written for pkgName, externalId or externalJson.
                pkgName = readString()!!
                versionCode = readInt()
                // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes for
                // downloadInWifi.
                downloadInWifi = readInt() != 0
                externalId = readString()!!
                externalJson = readString()!!
                downloadType = readString()
                trackingParameter = readString()
            }
            return ExDownloadRequest(
                pkgName, externalId, externalJson, downloadType,
                trackingParameter, downloadInWifi, versionCode
            )
        }

        override fun newArray(size: Int): Array<ExDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins the package name and version with an underscore, so pkgName "com.example.app" with
     * versionCode 12 gives "com.example.app_12".
     */
    val pkgVerName: String get() = "${pkgName}_$versionCode"

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (ExDownloadRequest::class.java != other?.javaClass) return false
        other as ExDownloadRequest
        if (pkgVerName != other.pkgVerName) return false
        return true
    }

    override fun hashCode(): Int {
        return pkgVerName.hashCode()
    }

    override fun toString(): String {
        return "ExDownloadRequest(pkgVerName='$pkgVerName', downloadType='$downloadType')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(pkgName)
            writeInt(versionCode)
            writeInt(if (downloadInWifi) 1 else 0)
            writeString(externalId)
            writeString(externalJson)
            writeString(downloadType)
            writeString(trackingParameter)
        }
    }
}

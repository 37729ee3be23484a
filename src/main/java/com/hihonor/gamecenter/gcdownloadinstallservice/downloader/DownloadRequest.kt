/*
 * Describes one download to be started and passes it between processes as a Parcelable. It carries
 * package identity, an array of URLs and an array of file sizes, a Wi-Fi flag, a checksum,
 * external data and optional differential-update fields. writeToParcel and
 * CREATOR.createFromParcel use the same field order, including the nullable arrays and the
 * flag-prefixed diffSize. Requests with the same pkgVerName are equal and hash alike, so the same
 * package and version compare equal regardless of URLs or flags.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

class DownloadRequest(  private val appName: String,
                        private val pkgName: String,
                        private val versionCode: Int,
                        private val urls:Array<out String>?,
                        private val fileSizes:LongArray?,
                        private val downloadInWifi: Boolean,
                        private val imgUrl: String,
                        private val appId: Int,
                        private val sha256: String,
                        private val externalId: String,
                        private val externalJson: String,
                        private val diffDownloadUrl: String?,
                        private val diffSize: Long?,
                        private val diffSha256: String?,
                        private val newApkSha256: String?,
                        private val businessType: Int,
                        private val companyType: Int,
                        private val replacedUpType: Int

    ) : Parcelable {

    /**
     * Defaults are null arrays, false for Wi-Fi, empty strings, a diffSize of 0L and -1 for the
     * three type fields.
     */
    constructor() : this("", "", 0,
            null,null, false, "",
            0, "","","",
        "",0L,"",
            "",-1,-1,-1)
    companion object CREATOR : Parcelable.Creator<DownloadRequest> {
        override fun createFromParcel(parcel: Parcel): DownloadRequest =
            parcel.run {
                // Reads follow writeToParcel exactly. createStringArray and createLongArray return
                // null when a null array was written, while the strings read with !! throw on
                // null.
                DownloadRequest( readString()!!,
                                    readString()!!,
                                    readInt(),
                                    createStringArray(),
                                    createLongArray(),
                                parcel.readInt() != 0,
                                readString()!!,
                                readInt(),
                                readString()!!,
                                readString()!!,
                                readString()!!,
                                 readString(),
                                (if (parcel.readInt() != 0) parcel.readLong() else null),
                                readString(),
                                readString(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt()
                )
            }
        override fun newArray(size: Int): Array<DownloadRequest?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * For example, pkgName "com.example.app" with versionCode 12 gives "com.example.app_12".
     */
    val pkgVerName: String  get() = "$pkgName" + "_" + versionCode

    override fun describeContents(): Int {
        return 0
    }
    override fun equals(other: Any?): Boolean {
        // Requires exactly the same runtime class, so null or an instance of a subclass is never
        // equal.
        if (DownloadRequest::class.java != other?.javaClass) return false
        other as DownloadRequest
        if (pkgVerName != other.pkgVerName) return false
        return true
    }

    override fun hashCode(): Int {
        return pkgVerName.hashCode()
    }

    override fun toString(): String {
        // Arrays.toString prints the array contents, or "null" when urls or fileSizes is null.
        return "DownloadRequest(appName=$appName, pkgName=$pkgName, " +
                "versionCode=$versionCode, urls=${Arrays.toString(urls)}, " +
                "fileSizes=${Arrays.toString(fileSizes)}, downloadInWifi=$downloadInWifi, " +
                "imgUrl=$imgUrl, appId=$appId, sha256=$sha256, " +
                "externalId=$externalId, externalJson=$externalJson," +
                " diffDownloadUrl=$diffDownloadUrl, diffSize=$diffSize," +
                " diffSha256=$diffSha256, newApkSha256=$newApkSha256, " +
                "businessType=$businessType, companyType=$companyType, replacedUpType=$replacedUpType" +
                ")"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(appName)
            writeString(pkgName)
            writeInt(versionCode)
            // Parcel writes a null array as a length of -1, which createStringArray and
            // createLongArray turn back into null.
            writeStringArray(urls)

            writeLongArray(fileSizes)
            writeInt(if(downloadInWifi) 1 else 0)
            writeString(imgUrl)
            writeInt(appId)
            writeString(sha256)
            writeString(externalId)
            writeString(externalJson)
            writeString(diffDownloadUrl)
            // Writing a presence flag before the long keeps the reader aligned when diffSize is
            // null.
            if (diffSize != null) {
                writeInt(1)
                writeLong(diffSize)
            } else {
                writeInt(0)
            }
            writeString(diffSha256)
            writeString(newApkSha256)
            writeInt(businessType)
            writeInt(companyType)
            writeInt(replacedUpType)
        }
    }

}

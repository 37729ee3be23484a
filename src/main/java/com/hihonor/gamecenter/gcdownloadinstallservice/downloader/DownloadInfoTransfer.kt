/*
 * Holds the full state of one download task and moves it between processes as a Parcelable. That
 * state includes URLs, sizes, checksums, multi-APK data and optional differential-update data.
 * writeToParcel and CREATOR.createFromParcel share one positional layout covering all thirty
 * fields, so adding, removing or reordering a field must change both in step. The nullable
 * diffSize is encoded with a presence flag ahead of its value. Equality checks only a subset of
 * the fields, and toString prints just package, version, progress, state, speed and error code.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class DownloadInfoTransfer(
    private val appName: String,
    private val pkgName: String,
    private val versionCode: Int,
    private val oldVersionCode: Int,
    private val progress: Int,
    private val state: Int,
    private val totalSize: Long,
    private val downloadUrl: String,
    private val curSize: Long,
    private val workUUID: String,
    private val taskId: Int,
    private val downloadId: Long,
    private val imgUrl: String,
    private val appId: Int,
    private val sha256: String,
    private val downloadPath: String,
    private val apkCount: Int,
    private val apksJson: String,
    private val apksTotalSize: Long,
    private val speed: Float,
    private val errorCode: String,
    private val externalId: String,
    private val externalJson: String,
    private val diffDownloadUrl: String?,
    private val diffSize: Long?,
    private val diffSha256: String?,
    private val newApkSha256: String?,
    private val businessType: Int,
    private val companyType: Int,
    private val replacedUpType: Int,
) : Parcelable {

    /**
     * Joins package and version with an underscore, for example "com.example.app_12". It is used
     * only by toString.
     */
    private val pkgVerName: String get() = "$pkgName" + "_" + versionCode

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {

        // Compares app name, package, version, progress, state, total and current size, download
        // URL, task id, checksum and APK count. Other fields, such as speed, error code and the
        // diff data, do not affect the result.
        return if (other is DownloadInfoTransfer) {
            (TextUtils.equals(appName, other.appName) && TextUtils.equals(pkgName, other.pkgName)
                    && versionCode == other.versionCode && progress == other.progress
                    && state == other.state && totalSize == other.totalSize
                    && TextUtils.equals(downloadUrl, other.downloadUrl)
                    && curSize == other.curSize && taskId == other.taskId
                    && TextUtils.equals(sha256, other.sha256)
                    && apkCount == other.apkCount
                    )
        } else {
            super.equals(other)
        }
    }
    override fun hashCode(): Int {
        // Applies a 31-multiplier fold over fifteen fields, starting from appName, so reordering
        // these lines changes every hash.
        var result = appName.hashCode()
        result = 31 * result + pkgName.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + curSize.hashCode()
        result = 31 * result + workUUID.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result +imgUrl.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + sha256.hashCode()
        result = 31 * result + downloadPath.hashCode()
        result = 31 * result + apkCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadTransfer(pkgVerName='$pkgVerName', progress=$progress, " +
                "state=$state, speed=$speed ,errorCode=$errorCode" +
                ")"
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(pkgName)
        parcel.writeInt(versionCode)
        parcel.writeInt(oldVersionCode)
        parcel.writeInt(progress)
        parcel.writeInt(state)
        parcel.writeLong(totalSize)
        parcel.writeString(downloadUrl)
        parcel.writeLong(curSize)
        parcel.writeString(workUUID)
        parcel.writeInt(taskId)
        parcel.writeLong(downloadId)
        parcel.writeString(imgUrl)
        parcel.writeInt(appId)
        parcel.writeString(sha256)
        parcel.writeString(downloadPath)
        parcel.writeInt(apkCount)
        parcel.writeString(apksJson)
        parcel.writeLong(apksTotalSize)
        parcel.writeFloat(speed)
        parcel.writeString(errorCode)
        parcel.writeString(externalId)
        parcel.writeString(externalJson)
        parcel.writeString(diffDownloadUrl)
        // A flag of 1 followed by the long marks a present diffSize, and a lone 0 marks null. The
        // reader therefore checks the flag before reading any long.
        if (diffSize != null) {
            parcel.writeInt(1)
            parcel.writeLong(diffSize)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(diffSha256)
        parcel.writeString(newApkSha256)
        parcel.writeInt(businessType)
        parcel.writeInt(companyType)
        parcel.writeInt(replacedUpType)
    }

    companion object CREATOR : Parcelable.Creator<DownloadInfoTransfer> {
        override fun createFromParcel(parcel: Parcel): DownloadInfoTransfer =
        parcel.run {
            // Arguments are read positionally in constructor order, which here equals write order.
            // Each readString()!! throws if that string was written as null, and only
            // diffDownloadUrl, diffSize, diffSha256 and newApkSha256 may come back null.
            DownloadInfoTransfer(
                readString()!!,
                readString()!!,
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readLong(),
                readString()!!,
                readLong(),
                readString()!!,
                readInt(),
                readLong(),
                readString()!!,
                readInt(),
                readString()!!,
                readString()!!,
                readInt(),
                readString()!!,
                readLong(),
                readFloat(),
                readString()!!,
                readString()!!,
                readString()!!,

                readString(), (if (parcel.readInt() != 0) parcel.readLong() else null),
                readString(), readString(),
                readInt(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<DownloadInfoTransfer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Defaults are empty strings and zeros throughout, with empty diff strings and a diffSize of
     * 0L. The exception is -1 for businessType, companyType and replacedUpType.
     */
    constructor() : this(
        "", "", 0,
        0, 0, 0,
        0L, "", 0,
        "",
        0, 0L, "", 0,
        "", "", 0,
        "", 0L, 0f, "",
        "", "", "",
        0L, "",
        "", -1, -1, -1
    )
}

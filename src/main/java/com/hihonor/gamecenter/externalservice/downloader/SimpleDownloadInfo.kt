/*
 * Reports the progress and outcome of one download as a Parcelable snapshot passed between
 * processes. The CREATOR reads fields in the same order writeToParcel writes them: app name,
 * package, version, progress, state, total and current size, speed, error code and message.
 * Equality compares app name, package, version, progress, state and total size, while hashCode
 * folds those fields plus the current size.
 */
package com.hihonor.gamecenter.externalservice.downloader

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class SimpleDownloadInfo(
    val appName: String,
    val pkgName: String,
    private val versionCode: Int,
    val progress: Int,
    val state: Int,
    private val totalSize: Long,
    private val curSize:Long,
    private val speed: Float,
    val errorCode: String,
    private val errorMsg: String?) : Parcelable {

        companion object CREATOR : Parcelable.Creator<SimpleDownloadInfo>{
            override fun createFromParcel(parcel: Parcel): SimpleDownloadInfo =parcel.run {
                // Positional reads must stay aligned with writeToParcel. The !! on appName,
                // pkgName and errorCode throws if a null string arrives, while errorMsg may come
                // back null.
                SimpleDownloadInfo( readString()!!,
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readLong(),
                    readLong(),
                    readFloat(),
                    readString()!!,
                    readString())
            }

            override fun newArray(size: Int): Array<SimpleDownloadInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {

            // TextUtils.equals treats two null strings as equal and otherwise compares their
            // contents.
            return if (other is SimpleDownloadInfo){
                    (TextUtils.equals(appName,other.appName) && TextUtils.equals(pkgName,other.pkgName)
                            && versionCode == other.versionCode && progress == other.progress
                            && state == other.state && totalSize == other.totalSize
                        )
            }else{
                super.equals(other)
            }
        }

        /**
         * Defaults are empty strings, zero for every number and a null errorMsg.
         */
        constructor() : this("", "", 0, 0, 0, 0, 0, 0.toFloat(), "", null)

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier fold: each field's hash is added to 31 times the
            // running result, so changing the field order changes the value.
            var result = appName.hashCode()
            result = 31 * result + pkgName.hashCode()
            result = 31 * result + versionCode
            result = 31 * result + progress
            result = 31 * result + state
            result = 31 * result + totalSize.hashCode()
            result = 31 * result + curSize.hashCode()
        return result
    }

    override fun toString(): String {
        // Uses the same package_version form as pkgVerName in the request classes, for example
        // "com.example.app_12".
        val pkgVerName = "$pkgName" + "_" + versionCode
        return "ExDownloadInfoTransfer(pkgVerName='$pkgVerName', progress=$progress, state=$state, " +
                "speed=$speed ,errorCode=$errorCode ,curSize=$curSize)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(pkgName)
        parcel.writeInt(versionCode)
        parcel.writeInt(progress)
        parcel.writeInt(state)
        parcel.writeLong(totalSize)
        parcel.writeLong(curSize)
        parcel.writeFloat(speed)
        parcel.writeString(errorCode)
        parcel.writeString(errorMsg)
    }

}

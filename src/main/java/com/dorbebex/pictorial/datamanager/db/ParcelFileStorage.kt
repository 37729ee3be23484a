/*
 * Persists lists of Parcelable values as bytes through the inherited get and put: writeList
 * marshals a list into a Parcel and stores the bytes, and getList unmarshals stored bytes back
 * into a list. Each call obtains its own Parcel and recycles it in finally.
 */
package com.dorbebex.pictorial.datamanager.db

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.Keep
import unnamed.Logger2

/**
 * Storage that serializes data using Parcel.
 */
@Keep
class ParcelFileStorage(fileName: String, useMemoryCache: Boolean = false) : FileStorage(fileName, useMemoryCache) {
    companion object {
        const val TAG = "ParcelFileStorage"
    }
    /**
     * 读取数据(suspend)
     */
    suspend inline fun <reified T> getList(): List<T>? {
        val parcel = Parcel.obtain()
        try {
            // A stored value that is not a ByteArray throws here, is caught below and yields null.
            val bytes = get() as ByteArray?
            if (bytes != null) {
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the position at the end, so the read must restart from zero.
                parcel.setDataPosition(0)
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    parcel.readArrayList(T::class.java.classLoader, T::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    parcel.readArrayList(T::class.java.classLoader)
                } as List<T>
            }
        } catch (t: Throwable) {
            // Any failure is logged and falls through, so null means either nothing stored or
            // unreadable.
            Logger2.error(TAG, "get parcel error ${t.message}")
        } finally {
            try {
                parcel.recycle()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "getList: unable to recycle parcel data, it may have already been recycled.")
            }
        }
        return null
    }
    /**
     * 写入数据(suspend)
     */
    suspend fun <T : Parcelable> writeList(obj: List<T>?) {
        val parcel = Parcel.obtain()
        try {
            // A null list is written as a null marker.
            parcel.writeList(obj)
            val byteArray = parcel.marshall()
            put(byteArray)
        } finally {
            try {
                parcel.recycle()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "writeList: unable to recycle parcel data, it may have already been recycled.")
            }
        }
    }
}

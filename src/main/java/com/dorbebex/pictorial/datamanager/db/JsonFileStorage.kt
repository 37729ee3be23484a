/*
 * Wraps FileStorage so objects are stored and read back as Gson JSON in UTF-8 bytes.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.common.utils.GsonUtil
import androidx.annotation.Keep

@Keep
internal class JsonFileStorage(fileName: String, useMemoryCache: Boolean = false) :
    FileStorage(fileName, useMemoryCache) {

    /**
     * Inline with a reified T, so each caller picks the target type; missing stored bytes give
     * null.
     */
    suspend inline fun <reified T> getObj(): T? {
        return get()?.let {
            GsonUtil.fromJson<T>(String(it))
        }
    }

    suspend fun <T> putObj(obj: T) {
        put(GsonUtil.toJson(obj).toByteArray())
    }
}

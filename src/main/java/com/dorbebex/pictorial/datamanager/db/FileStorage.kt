/*
 * Keeps one named byte blob in a file under device-protected storage, readable before the user
 * unlocks the device. All file work runs on the IO dispatcher. With useMemoryCache set, a
 * process-wide map keyed by file name serves reads, put fills it before writing, and remove clears
 * it.
 */
package com.dorbebex.pictorial.datamanager.db

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.AppContextHolder
import unnamed.Logger2

/**
 * Stores raw bytes in a file of the device-protected storage, optionally mirrored in a shared memory cache.
 */
open class FileStorage(private val fileName: String, private val useMemoryCache: Boolean = false) {

    private val mutex = Mutex()

    open suspend fun get(): ByteArray? {
        if (useMemoryCache) {
            // A cache hit returns at once, skipping both the mutex and the IO dispatcher.
            memoryCache[fileName]?.apply { return this }
        }
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val file = File(context.filesDir, fileName)
                val value = if (file.exists()) {
                    try {
                        file.readBytes()
                    } catch (e: Exception) {
                        // Read failures are logged and reported as null, the same as a missing
                        // file.
                        Logger2.e("MigrationManager", e.message.toString())
                        null
                    }
                } else null
                // Null results are not cached, so a missing file is looked up on disk again on
                // every call.
                if (useMemoryCache && value != null) memoryCache[fileName] = value
                value
            }
        }
    }

    open suspend fun put(value: ByteArray) {
        if (useMemoryCache) memoryCache[fileName] = value
        withContext(Dispatchers.IO) {
            // MODE_PRIVATE replaces any earlier contents; only write errors are caught below, so a
            // failure to open the file reaches the caller.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                try {
                    it.write(value)
                } catch (e: Exception) {
                    Logger2.e("MigrationManager", e.message.toString())
                }
            }
        }
    }

    open suspend fun remove(): Boolean = withContext(Dispatchers.IO) {
        if (useMemoryCache) memoryCache.remove(fileName)
        // Returns whether the file was actually deleted.
        context.deleteFile(fileName)
    }

    companion object {
        private val memoryCache = ConcurrentHashMap<String, ByteArray>()

        @SuppressLint("StaticFieldLeak")
        private val context: Context = AppContextHolder.getContext().createDeviceProtectedStorageContext()
    }
}

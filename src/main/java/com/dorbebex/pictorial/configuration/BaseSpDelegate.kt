/*
 * Backs a typed property with a string kept in SystemParamsManager's shared cache and persisted
 * through SharedPrefProvider. Reads and cache writes hold SystemParamsManager.instanceLock.
 * Subclasses supply parseParam, and any failed read or parse yields the entity default.
 */
package com.dorbebex.pictorial.configuration

import unnamed.ErrorLogger
import androidx.annotation.Keep
import unnamed.LogUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Keep
abstract class BaseSpDelegate<T> : ReadWriteProperty<SystemParamEntity<T>, T> {

    companion object {
        const val TAG = "SystemParamsManager\$BaseSpDelegate"
    }

    override fun getValue(thisRef: SystemParamEntity<T>, property: KProperty<*>): T {
        val sp = kotlin.runCatching {
            synchronized(SystemParamsManager.instanceLock) {
                // If the manager has no cache, the block yields null and the default is returned.
                SystemParamsManager.getInstance().cache?.run {
                    // Only the first read of a key touches storage. A missing stored value caches
                    // default.toString(), so a default of 5 caches "5" and parses back to 5.
                    if (!containsKey(thisRef.key)) {
                        val local = getParamPipe().getString(thisRef.key)
                        put(thisRef.key, local ?: thisRef.default.toString())
                        LogUtil.debug(TAG, "read local ${thisRef.key} value: $local")
                    }

                    // throws for a missing key, which is reported as a read failure below
                    this.getValue(thisRef.key)
                }
            }
        }.onFailure {
            LogUtil.error(TAG, "read local ${thisRef.key} value: ${it.message}")
        }.getOrNull()

        LogUtil.debug(TAG, "get cache from param: ${thisRef.key}, value: $sp")

        return if (sp != null) {
            return safeParse(thisRef.key, sp, thisRef.default)
        } else {
            LogUtil.debug(TAG, "return local cache ${thisRef.key} value: ${thisRef.default}")
            thisRef.default
        }
    }

    @Throws(Exception::class)
    abstract fun parseParam(value: String): T

    @Synchronized
    override fun setValue(thisRef: SystemParamEntity<T>, property: KProperty<*>, value: T) {
        kotlin.runCatching {
            synchronized(SystemParamsManager.instanceLock) {
                // The cache is updated before storage, so it keeps the new value even if the write
                // below throws.
                SystemParamsManager.getInstance().cache?.run { this[thisRef.key] = value.toString() }
            }

            // The storage write runs outside instanceLock, but @Synchronized still orders setters
            // on this delegate.
            getParamPipe().writeString(thisRef.key, value.toString())
            LogUtil.debug(TAG, "save ${thisRef.key} to sp $value")
        }.onFailure {
            LogUtil.error(TAG, "save ${thisRef.key} to sp $value exception: ${it.message}")
        }
    }

    /**
     * The first access initializes SharedPrefProvider, which opens its preferences file.
     */
    private val paramPipe: Lazy<SharedPrefProvider> = lazy { SharedPrefProvider }

    private fun getParamPipe(): SharedPrefProvider {
        return paramPipe.value
    }

    /**
     * Returns the default when parseParam throws any Exception. NumberFormatException is only
     * logged separately.
     */
    private fun safeParse(key: String, value: String, default: T): T {
        var result = default
        try {
            val parsed = parseParam(value)
            LogUtil.debug(TAG, "return local $key value: $parsed")
            result = parsed
        } catch (e: Exception) {
            if (e is NumberFormatException) {
                ErrorLogger.logException(e, "format number ${key} exception, return default value: $value, why: ", TAG)
            } else {
                ErrorLogger.logException(e, "format ${key} exception, return default value: $value, why: ", TAG)
            }
        }
        return result
    }
}

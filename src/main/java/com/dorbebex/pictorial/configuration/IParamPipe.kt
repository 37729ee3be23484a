/*
 * Minimal string key-value store used by the parameter delegates; reads may return null.
 */
package com.dorbebex.pictorial.configuration

import androidx.annotation.Keep

@Keep
interface IParamPipe {

    fun writeString(key: String, value: String)

    fun getString(key: String): String?
}

/*
 * Holds one shared Gson instance for converting objects to and from JSON, and reads text assets
 * into a string. Both fromJson variants log the error message and the input, then return null
 * instead of throwing.
 */
package com.dorbebex.pictorial.common.utils

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import androidx.annotation.Keep
import unnamed.Logger2

@Keep
object GsonUtil {

    const val TAG = "GsonUtil"

    /**
     * With serializeNulls, null properties are written as "key": null instead of being left out of
     * the output.
     */
    public val gson = GsonBuilder().serializeNulls().create()

    /**
     * The reified type is captured through an anonymous TypeToken, so generic arguments survive.
     * fromJson<List<Foo>>(s) then yields Foo elements rather than maps.
     */
    inline fun <reified T> fromJson(json: String): T? {
        return try {
            gson.fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Logger2.w(TAG, "call inline method fromJson error msg: ${e.message} json: $json")
            null
        }
    }

    public fun <T> toJson(obj: T): String {
        return gson.toJson(obj)
    }

    @JvmStatic
    public fun toJson(src: Any?, typeOfSrc: Type): String {
        return gson.toJson(src, typeOfSrc)
    }

    @JvmStatic
    public fun <T> fromJson(json: String, typeOfT: Type): T? {
        return try {
            gson.fromJson(json, typeOfT)
        } catch (e: Exception) {
            Logger2.w(TAG, "call method fromJson error msg: ${e.message}  json: $json")
            null
        }
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". A missing asset or a read error
     * is logged, and whatever was read so far is returned, possibly an empty string.
     */
    public fun getAssetsFileStr(context: Context, pathName: String): String {
        val sb = StringBuilder()
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            inputStream = context.assets.open(pathName)
            inputStreamReader = InputStreamReader(inputStream)
            br = BufferedReader(inputStreamReader)
            while (true) {
                val line = br.readLine() ?: break
                sb.append(line)
            }
        } catch (e: Exception) {
            Logger2.w(TAG, "getAssetsFileStr : ${e.message}")
        } finally {
            // Each close call has its own try, so a failing close still lets the next ones run.
            try {
                br?.close()
            } catch (e: Exception) {
                Logger2.w(TAG, "exception is : ${e.message}")
            }
            try {
                inputStreamReader?.close()
            } catch (e: Exception) {
                Logger2.w(TAG, "exception is : ${e.message}")
            }
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Logger2.w(TAG, "exception is : ${e.message}")
            }
        }
        return sb.toString()
    }
}

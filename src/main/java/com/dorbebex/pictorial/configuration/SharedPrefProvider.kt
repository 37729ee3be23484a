/*
 * Stores parameters in the private "system_params" SharedPreferences file, opened from the
 * application context when the object is first used. Writes commit synchronously through one
 * shared editor, and missing keys read as null.
 */
package com.dorbebex.pictorial.configuration

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppContextHolder
import androidx.annotation.Keep

@Keep
object SharedPrefProvider : IParamPipe {

    private val sp =
        AppContextHolder.context.getSharedPreferences("system_params", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = sp.edit()
    override fun writeString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    override fun getString(key: String): String? {
        return sp.getString(key, null)
    }
}

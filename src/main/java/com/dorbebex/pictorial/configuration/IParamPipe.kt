package com.dorbebex.pictorial.configuration

import unnamed.KeepClass

@KeepClass
interface IParamPipe {

    fun writeString(key: String, value: String)

    /**
     * Null means nothing is stored; readers then cache the default's string form.
     */
    fun getString(key: String): String?
}

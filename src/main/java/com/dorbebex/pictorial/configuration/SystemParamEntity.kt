package com.dorbebex.pictorial.configuration

import unnamed.KeepClass

@KeepClass
data class SystemParamEntity<T : Any?>(
    val key: String,
    val default: T,
    val delegate: () -> BaseSpDelegate<T>
) {
    /**
     * The delegate lambda runs once per entity, when this property is initialised.
     */
    var value by delegate()
}

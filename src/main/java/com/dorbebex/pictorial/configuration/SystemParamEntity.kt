/*
 * Describes one parameter by key and default, with value reads and writes going through its
 * delegate.
 */
package com.dorbebex.pictorial.configuration

import androidx.annotation.Keep

@Keep
data class SystemParamEntity<T : Any?>(
    val key: String,
    val default: T,
    val delegate: () -> BaseSpDelegate<T>
) {
    /**
     * The factory is called once, when the entity is constructed.
     */
    var value by delegate()
}

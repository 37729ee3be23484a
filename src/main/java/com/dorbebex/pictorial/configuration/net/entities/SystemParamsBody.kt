/*
 * Bundles a sign and a key prefix with a nullable list of keys.
 */
package com.dorbebex.pictorial.configuration.net.entities

data class SystemParamsBody(
    val sign: String,
    val keyPrefix: String,
    val key: List<String>?
)

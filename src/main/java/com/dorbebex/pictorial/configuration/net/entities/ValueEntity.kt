/*
 * Holds one value with its key prefix, key and status, none nullable.
 */
package com.dorbebex.pictorial.configuration.net.entities

data class ValueEntity(
        var keyPrefix: String,
        var key: String,
        var value: String,
        var status: String
)

/*
 * Request parameter holder with one optional sign, null unless given.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class CommonRequestParams(val sign: String? = null)

/*
 * Pairs a required groupIds string with a sign that defaults to null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class PictorialPicGroupListRequestParams(
        val sign: String? = null,
        val groupIds: String
)

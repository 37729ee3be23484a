/*
 * Generic response envelope with result code and info, optional count and cursor, a payload T, an
 * optional ExtData and an optional extended info of type Z; unlike CommonResponseInfo, it has no
 * responseId or timeStamp.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class CommonResponseInfoWithExtInfo<T, Z>(val resultCode: String,
                                               val resultInfo: String,
                                               val totalCount: Int?,
                                               val cursor: Int?,
                                               val data: T,
                                               val extData: ExtData?,
                                               val extendedInfo: Z?)

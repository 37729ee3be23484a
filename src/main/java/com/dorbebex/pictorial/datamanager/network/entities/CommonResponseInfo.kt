/*
 * Generic response envelope with result code and info, response id and time stamp as strings,
 * optional total count and cursor, and a payload of type T.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class CommonResponseInfo<T>(val resultCode: String,
                                 val resultInfo: String,
                                 val responseId: String,
                                 val timeStamp: String,
                                 val totalCount: Int?,
                                 val cursor: Int?,
                                 val data: T)

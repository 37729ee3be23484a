/*
 * Holds five nullable integer text-ad settings plus an optional list of request times that
 * defaults to null when omitted.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class DetailTextAdInfo(
    val displayDetailTextAd: Int?,
    val detailTextADlocation: Int?,
    val openLaterAdFlag: Int?,
    val downloadPopWin: Int?,
    val openLaterDefault: Int?,
    // 详情文字广告的预请求时间，每个时间预请求一个广告
    val adRequestTimeList: List<String>? = null
)

/*
 * Waits 300 ms, stores the new detail data and collapses the full text. Unless notAllow is set, it
 * then points the header at the content URL and reloads it, or shows an error toast.
 */
package com.dorbebex.pictorial.biz.detail.view

import com.hihonor.magazine.R
import kotlinx.coroutines.delay
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.LogUtils2
import unnamed.DetailData
import unnamed.StringUtils2
import unnamed.ToastUtil

internal suspend fun PictorialChildDetailView.runSetOrUpdateData(data: DetailData, notAllow: Boolean) {
    delay(300)
    this.contentData = data
    setFullTextExpanded(false)

    // 不允许刷新时不加载H5
    if (!notAllow) {
        val headerView = PictorialChildDetailView.getHeaderViewOf(this)
        headerView.contentData = data
        // A null or unparsable contentUrl becomes an empty string, which leads to the toast
        // branch.
        val url = data.contentUrl?.toHttpUrlOrNull()?.toString() ?: ""
        headerView.url = url
        LogUtils2.appendAndLog(StringBuilder("loadUrl url: "), data.contentUrl, "PictorialDetailHeaderView")
        if (!StringUtils2.isBlank(url)) {
            // Loads a blank page first so the previous page is replaced before refreshContent
            // runs.
            headerView.webView?.loadUrl("about:blank")
            headerView.refreshContent()
        } else {
            ToastUtil.createToast(headerView.context.getString(R.string.magazine_common_error_tip), null).show()
        }
    }
}

package com.dorbebex.pictorial.main.ui.activity

import android.content.Context
import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo
import kotlinx.coroutines.CoroutineScope
import unnamed.PictorialImageSaver

/**
 * Adapts a viewer's download handler (the main viewer's, or the detail page's, which it also
 * calls its observer registry) to a function type; each call forwards all three arguments
 * unchanged.
 */
class DownloadInfoHandler(
    private val downloadHandler: PictorialImageSaver
) : (CoroutineScope, Context, HandleDownloadInfo) -> Unit {

    constructor(activity: PictorialActivity) : this(activity.downloadHandler)

    constructor(activity: PictorialDetailActivity) : this(activity.downloadHandler)

    override operator fun invoke(scope: CoroutineScope, context: Context, info: HandleDownloadInfo) {
        downloadHandler.handleDownloadPictorialFile(scope, context, info)
    }
}

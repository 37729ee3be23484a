package com.dorbebex.pictorial.main.ui.activity

import android.content.Context
import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Adapts the activity's download handler to a function type; each call forwards all three
 * arguments unchanged.
 */
class DownloadInfoHandler(
    private val activity: PictorialActivity
) : (CoroutineScope, Context, HandleDownloadInfo) -> Unit {

    override operator fun invoke(scope: CoroutineScope, context: Context, info: HandleDownloadInfo) {
        activity.downloadHandler.handleDownloadPictorialFile(scope, context, info)
    }
}

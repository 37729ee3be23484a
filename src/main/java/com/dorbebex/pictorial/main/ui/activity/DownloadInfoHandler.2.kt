package com.dorbebex.pictorial.main.ui.activity

import android.content.Context
import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo
import unnamed.DownloadScope
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that forwards a download-info callback to the receiver's observerRegistry.
 */
class DownloadInfoHandler : FunctionReferenceImpl, Function3<DownloadScope, Context, HandleDownloadInfo, Unit> {
    
    constructor(arity: Int, obj: Any?, klass: Class<*>, method: String, name: String, flags: Int) : super(arity, obj, klass, method, name, flags)

    /**
     * The receiver must be a PictorialDetailActivity, or the cast throws.
     */
    override fun invoke(coroutineScope: DownloadScope, context: Context, handleDownloadInfo: HandleDownloadInfo) {
        (receiver as PictorialDetailActivity).observerRegistry.handleDownloadInfo(coroutineScope, context, handleDownloadInfo)
    }

}

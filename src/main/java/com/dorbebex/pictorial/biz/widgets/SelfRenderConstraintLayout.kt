/*
 * A ConstraintLayout that hosts the game SDK's self-render download view and keeps it in step with
 * the window. setSelfRenderGW creates that view once, binds the game and its download task, passes
 * each task status to the given download button and sends clicks on the layout and the button to
 * the SDK. The four window overrides forward attach, detach, focus and visibility to the download
 * view after the framework's own handling; before the first successful setSelfRenderGW call they
 * do nothing.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver
import com.hihonor.gamecenter.attributionsdk.base.widget.download.DownloadSelfRenderGWImpl
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DebugLogger
import unnamed.Logger2

/**
 * The constructor accepts a nullable context but asserts it is non-null, so creating the layout
 * with a null context throws.
 */
@NBSInstrumented
class SelfRenderConstraintLayout(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context!!, attrs) {

    /**
     * Created on the first call to setSelfRenderGW with a game and kept afterwards.
     */
    @JvmField
    var downloadView: DownloadSelfRenderGWImpl? = null

    /**
     * Hands the game to the SDK's self-render promotion: this layout is its view and opens the
     * game on a click, the button starts its download and shows the task's states. A null game
     * leaves the layout as it was.
     */
    fun setSelfRenderGW(gw: BaseGW?, button: DetailGameAdDownloadButton, activity: Activity) {
        gw ?: return
        // Later calls reuse the same download view, so binding and task observing run again on it.
        val view = downloadView ?: DownloadSelfRenderGWImpl(this).also { downloadView = it }
        view.bindData(gw)
        // Only status changes are passed on, to the button; shutdown and traffic notices are
        // ignored.
        view.bindTaskState(gw, false, activity, object : TaskStateObserver {
            override fun onTaskStatusChange(taskInfo: TaskInfo, msg: String?) {
                button.setStatus(taskInfo)
            }

            override fun onShutdown() {}

            override fun onTrafficDownload(channel: Int, pkgName: String?) {}
        })
        // Each call replaces both click listeners, so clicks use the activity from the latest
        // call.
        setOnClickListener { view.callViewOnClick(activity) }
        button.setOnClickListener { view.callButtonOnClick(activity) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.debug("SelfRenderConstraintLayout", "onAttachedToWindow")
        downloadView?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.debug("SelfRenderConstraintLayout", "onDetachedFromWindow")
        downloadView?.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        DebugLogger.logValue("onWindowFocusChanged focus=", "SelfRenderConstraintLayout", hasWindowFocus)
        downloadView?.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Logger2.debug("SelfRenderConstraintLayout", "onWindowVisibilityChanged")
        downloadView?.onWindowVisibilityChanged(visibility)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}

package unnamed

import com.hihonor.dlinstall.DownloadInstallClient
import com.dorbebex.pictorial.repository.GameRepository
import com.hihonor.dlinstall.state.DIDownloadPausedState
import com.hihonor.dlinstall.state.DIDownloadSuccessState
import com.hihonor.dlinstall.state.DIDownloadingState
import com.hihonor.dlinstall.state.DIInstallingState
import com.hihonor.dlinstall.state.DINoneState
import com.hihonor.dlinstall.state.DIState
import com.hihonor.dlinstall.state.DIWaitingState

/**
 * The app's helper over the market's download-install service (`DownloadInstallClient`): the
 * games' download, pause and state query that `GameRepository` asks for, and the states it keeps
 * per package for the game views (download state with progress).
 */
class DlInstallUtil private constructor() {

    init {
        // The service's state changes go to the package's flow (GameRepository's, which the game
        // buttons collect), read as checkInstallStatus reads a queried state; a task that ends in
        // the none state after the service installed its app is the installed game.
        DownloadInstallClient.addStateListener { state ->
            val flow = GameRepository.getInstance().downloadStates[state.pkgName] ?: return@addStateListener
            val progress = { curr: Long, total: Long -> curr.toDouble() / total }
            flow.value = when (state) {
                is DIWaitingState -> DownloadState(DownloadStatus.AppState.WAITING, progress(state.currSize, state.totalSize), 0)
                is DIDownloadingState -> DownloadState(DownloadStatus.AppState.PROGRESSING, progress(state.currSize, state.totalSize), 0)
                is DIDownloadPausedState -> DownloadState(DownloadStatus.AppState.PAUSE, progress(state.currSize, state.totalSize), 0)
                is DIDownloadSuccessState, is DIInstallingState -> DownloadState(DownloadStatus.AppState.INSTALLING, 1.0, 0)
                else -> if (DownloadInstallClient.isInstalled(state.pkgName)) {
                    DownloadState(DownloadStatus.AppState.SUCCESS, 1.0, 0)
                } else {
                    flow.value
                }
            }
        }
    }

    /** A package's download state, its progress (0..1) and an error code (0: none). */
    data class DownloadState(val state: DownloadStatus.AppState, val progress: Double, val errorCode: Int)

    /** The service's state of the package (the none state when it keeps no task of it). */
    fun queryState(pkgName: String): DIState {
        val task = DownloadInstallClient.findTask(pkgName)
        return task?.state ?: DINoneState(pkgName)
    }

    /**
     * Starts (or resumes) the package's download when [start] is true, else pauses it. The
     * channel info and extra JSON travel with the task as its extra.
     */
    fun download(pkgName: String, start: Boolean, channelInfo: String?, extraJson: String?) {
        if (pkgName.isEmpty()) return
        val extra = GsonHolder.extra(channelInfo, extraJson)
        val task = DownloadInstallClient.createTask(pkgName, extra)
        if (start) task.start() else task.pause()
    }

    fun pauseDownload(pkgName: String) {
        if (pkgName.isEmpty()) return
        DownloadInstallClient.findTask(pkgName)?.pause()
    }

    private object GsonHolder {
        fun extra(channelInfo: String?, extraJson: String?): String =
            org.json.JSONObject().apply {
                put("channelInfo", channelInfo.orEmpty())
                put("extraJson", extraJson.orEmpty())
            }.toString()
    }

    companion object {
        private val INSTANCE by lazy { DlInstallUtil() }

        @JvmStatic
        fun getInstance(): DlInstallUtil = INSTANCE
    }
}

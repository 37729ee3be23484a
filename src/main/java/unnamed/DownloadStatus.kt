package unnamed

/**
 * A promoted game's states as its download button shows them: the app's download and install
 * state, and for a game that is not out yet its reservation.
 */
object DownloadStatus {
    enum class AppState { INIT, READY_TO_DOWNLOAD, WAITING, PROGRESSING, PAUSE, DOWNLOAD_FAIL, INSTALLING, SUCCESS, UNINSTALL }

    enum class ReserveState { UNKNOWN, RESERVED, NOT_RESERVED }
}

package unnamed

/**
 * The checks of a silent update of one type ("PIC", "BRIGHT_PIC", ...) over SilentUpdateRepository:
 * a low-activity user updated today may not update again, one update a day, and the networks the
 * download may use (unmetered always; mobile data when the user allowed it).
 */
class SilentUpdateManager private constructor() {
    private val repository get() = SilentUpdateRepository.instance

    fun canSilentUpdate(type: String): Boolean = !repository.isLowActivityLimit(type)

    fun hasUpdatedToday(type: String): Boolean = !repository.canSilentUpdate(type)

    fun isDownloadAllowed(): Boolean = SilentUpdateRepository.isOnUnmeteredNetwork()

    fun isMobileDownloadAllowed(): Boolean = repository.isUpdateOnCellular()

    fun saveSilentUpdateTime(type: String, timestamp: Long) = repository.setLastUpdatedTimestamp(type, timestamp)

    companion object {
        private val manager by lazy { SilentUpdateManager() }

        @JvmStatic
        fun getInstance(): SilentUpdateManager = manager
    }
}

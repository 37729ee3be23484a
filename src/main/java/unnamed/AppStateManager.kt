package unnamed

/** The device state that the screens show, read again by [refresh]: the minors mode. */
class AppStateManager private constructor() {
    fun refresh() {
        DeviceTypeUtil.minorsMode = DeviceTypeUtil.queryMinorsMode(AppContextHolder.getContext())
    }

    companion object {
        private val single = AppStateManager()

        @JvmStatic
        fun getInstance(): AppStateManager = single
    }
}

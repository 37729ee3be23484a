package unnamed

/**
 * An ad update of the main viewer's pager (PictorialViewPagerHelper.dealAdUpdate): 1 the
 * slide-screen ads' slots, 2 the tag ads', 3 both, 0 a reload; [data] is the group shown,
 * [currentImageId] the picture that the viewer opened with (its slots count from it).
 */
data class AdUpdateMessage(
    var updateType: Int,
    val viewModel: PictorialAdViewModel,
    val data: PictorialGroupData,
    val currentImageId: String?,
    val slideDirection: RefreshDirection?
)

/**
 * Keeps the pager's pending ad update ([cacheUpdateMessage], which the helper merges) and hands it
 * to the ad view model once the viewer is created ([execute], the pager's lifecycle); an update
 * asked for earlier waits until then. A done update is kept no longer, so the next one is made
 * even when it is equal; [setForceUpdate] (the pager's groups replaced) drops the pending one.
 */
class PictorialAdUpdater {
    @Volatile
    var cacheUpdateMessage: AdUpdateMessage? = null

    private var isStarted = false

    @Synchronized
    fun setForceUpdate(force: Boolean) {
        if (force) {
            cacheUpdateMessage = null
        }
    }

    @Synchronized
    fun execute() {
        isStarted = true
        cacheUpdateMessage?.let { notifyUpdate(it) }
    }

    @Synchronized
    fun notifyUpdate(message: AdUpdateMessage) {
        if (!isStarted) {
            Logger2.d("PictorialAdUpdater", "notifyUpdate waits for the viewer, updateType -> ${message.updateType}")
            return
        }
        cacheUpdateMessage = null
        message.viewModel.updateAds(message)
    }
}

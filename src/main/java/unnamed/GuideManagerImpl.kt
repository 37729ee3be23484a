package unnamed

/**
 * Which of the main viewer's guides may start now (PictorialActivity.guideManager): the swipe-up
 * guide of the page listener starts from IDLE, or from PRIVACY once the privacy change is agreed
 * outside the scene "109"; the new silent user's guide (MultiTaskRunnable) starts only from IDLE and
 * takes the state.
 */
class GuideManagerImpl {
    enum class GuideState { IDLE, PRIVACY, NEW_SILENT }

    @JvmField
    var state: GuideState = GuideState.IDLE

    val guideState: GuideState
        get() = state

    var privacyAgreed = false

    var scene: String? = null

    fun setState(value: GuideState) {
        state = value
    }
}

package unnamed

/**
 * The outcome of a silent update of the brights (the lock screen's pictures), with the codes of
 * [FinishSilentState]: 1 when the update ran, else the code of the check that stopped it.
 */
data class FinishSilentBrightState(val code: Int)

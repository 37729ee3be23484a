package unnamed

/**
 * The outcome of a silent update (pictorials, brights, operations): 1 when the update ran, else the
 * code of the check that stopped it (3 switch off, 4 not allowed now, 5 download not allowed,
 * 6 nothing consumed, 11 already updated today).
 */
data class FinishSilentState(val code: Int)

package unnamed

/** The outcome code of one kind of the timer's executions, as the silent update report sends it. */
data class SlideResult(val index: Int) {
    val code: Int get() = index
    val status: Int get() = index
}

data class LockscreenResult(val index: Int) {
    val code: Int get() = index
    val status: Int get() = index
}

data class OperationResult(val index: Int) {
    val code: Int get() = index
}

data class FirstAdResult(val index: Int) {
    val code: Int get() = index
}

data class TopicResult(val index: Int) {
    val code: Int get() = index
}

package unnamed

/** Settings of the app's log writer. */
class LogConfig {
    /** Whether log lines are written at all. */
    var enabled: Boolean = false
}

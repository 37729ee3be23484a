package unnamed

/**
 * One module log line (priority, tag, message, time) as handed to the log listener.
 */
class LogRecord(builder: Builder) {
    val level = builder.level
    val tag = builder.tag
    val message = builder.message
    val time = builder.time

    class Builder(val level: Int, val tag: String) {
        var message: String? = null
        val time = System.currentTimeMillis()
    }

    override fun toString() = "$time $level/$tag: $message"
}

/** Who receives the module's log lines besides logcat. */
fun interface LogListener {
    fun onLog(record: String)
}

object LogListenerHolder {
    @JvmField
    var listener: LogListener? = null
}

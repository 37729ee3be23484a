package unnamed

/**
 * Where the power kit's log lines go; PowerKitLog writes through one, CommonUtils by default.
 */
fun interface PowerKitLogger {
    fun log(logLevel: PowerKitLogLevel, tag: String?, content: Throwable?)
}

/**
 * Power kit log levels, in the ordinal order that CommonUtils maps to android.util.Log.
 */
enum class PowerKitLogLevel {
    Verbose, Debug, Info, Warn, Error
}

package unnamed

/** The subscribed channels could not be loaded; the settings home then shows its load error. */
class LoadChannelsException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

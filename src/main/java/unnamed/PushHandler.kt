package unnamed

/** Handles the data of a received push message (its top-level JSON fields). */
interface PushHandler {
    fun onPushReceived(message: Map<String, Any>)
}

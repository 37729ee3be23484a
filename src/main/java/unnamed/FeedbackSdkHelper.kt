package unnamed

/**
 * The callbacks of the feedback upload: InitHelper hands it FeedbackManager's handler of a failed
 * upload (image id, group id, event type).
 */
object FeedbackSdkHelper {
    class CallbackHolder {
        var onUploadFailed: ((String?, String?, String?) -> Unit)? = null
    }

    @JvmField
    val callbackHolder = CallbackHolder()
}

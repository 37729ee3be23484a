package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** The push handlers, in the order they were added; each received message goes to all of them. */
class PushHandlerRegistry {
    val handlers: MutableList<PushHandler> = CopyOnWriteArrayList()

    fun notifyReceived(message: Map<String, Any>) {
        for (handler in handlers) {
            handler.onPushReceived(message)
        }
    }
}

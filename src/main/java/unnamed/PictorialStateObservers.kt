package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The screens that follow a pictorial's state while they are in view: a group deleted, a
 * picture's favourite changed, a topic changed. A screen adds its observer when it resumes and
 * removes it when it pauses or goes.
 */
object PictorialStateObservers {
    interface Observer {
        fun onDeleted(id: String) {}

        fun onCollected(id: String, isCollect: Boolean) {}

        fun onTopicChanged(topicId: String?) {}
    }

    val observers = CopyOnWriteArrayList<Observer>()

    fun addObserver(observer: Observer) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }
}

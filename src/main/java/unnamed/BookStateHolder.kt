package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * The favourite (like) state of each group that a list row shows: a row follows its group's flow,
 * and a favourite change told to [PictorialStateObservers] reaches it once (null until one comes).
 * It observes again whenever a row asks, as the main viewer's close clears all observers.
 */
object BookStateHolder : PictorialStateObservers.Observer {
    private val likeStates = ConcurrentHashMap<String, MutableStateFlow<Boolean?>>()
    private val unseen = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun getInstance(): BookStateHolder = this

    fun getLikeStateFlow(groupId: String): Flow<Boolean?> {
        PictorialStateObservers.addObserver(this)
        val state = likeStates.getOrPut(groupId) { MutableStateFlow(null) }
        // A row adds each change to its count: the last change goes to the first row that asks after
        // it (the list coming back to the front), and a later one starts from the next change.
        return if (unseen.remove(groupId)) state else state.drop(1)
    }

    override fun onCollected(id: String, isCollect: Boolean) {
        val state = likeStates[id] ?: return
        state.value = isCollect
        unseen.add(id)
    }
}

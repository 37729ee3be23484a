package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The favourite (like) state of each group that a list row shows: a row follows its group's flow,
 * and a favourite change told to [PictorialStateObservers] reaches it (null until one comes). It
 * observes again whenever a row asks, as the main viewer's close clears all observers.
 */
object BookStateHolder : PictorialStateObservers.Observer {
    private val likeStates = ConcurrentHashMap<String, MutableStateFlow<Boolean?>>()

    @JvmStatic
    fun getInstance(): BookStateHolder = this

    fun getLikeStateFlow(groupId: String): Flow<Boolean?> {
        PictorialStateObservers.addObserver(this)
        return likeStates.getOrPut(groupId) { MutableStateFlow(null) }
    }

    override fun onCollected(id: String, isCollect: Boolean) {
        likeStates[id]?.value = isCollect
    }
}

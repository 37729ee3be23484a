package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The favourite (like) state of each group that a list row shows: a row follows its group's flow,
 * and a favourite change told to [PictorialStateObservers] reaches it (null until one comes).
 */
object BookStateHolder : PictorialStateObservers.Observer {
    private val likeStates = ConcurrentHashMap<String, MutableStateFlow<Boolean?>>()

    init {
        PictorialStateObservers.addObserver(this)
    }

    @JvmStatic
    fun getInstance(): BookStateHolder = this

    fun getLikeStateFlow(groupId: String): Flow<Boolean?> = likeStates.getOrPut(groupId) { MutableStateFlow(null) }

    override fun onCollected(id: String, isCollect: Boolean) {
        likeStates[id]?.value = isCollect
    }
}

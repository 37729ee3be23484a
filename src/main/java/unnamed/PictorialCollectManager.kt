package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The favourite (collect) state of the pictorials that a list follows, by id: the screens'
 * PictorialStateObserver sets an id's state when it changes elsewhere.
 */
class PictorialCollectManager {
    val collectFlows = ConcurrentHashMap<String, MutableStateFlow<Boolean>>()

    companion object {
        val lazyInstance: Lazy<PictorialCollectManager> = lazy { PictorialCollectManager() }
    }
}

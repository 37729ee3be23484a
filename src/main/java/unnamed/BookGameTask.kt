package unnamed

import com.dorbebex.pictorial.repository.GameRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Books a game in the game centre: the booking is the access of its click track URL (event
 * 40004); no URL books nothing.
 */
class BookGameTask(
    private val repository: GameRepository,
    private val clickUrl: String?,
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        val url = clickUrl ?: return false
        return repository.accessTrackUrl(url)
    }
}

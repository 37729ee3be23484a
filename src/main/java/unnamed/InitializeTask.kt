package unnamed

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The end of the first load of PictorialDbManager.initialize: the loading flag is cleared, so a
 * later load may start (index: the position the caller opened at, logged).
 */
class InitializeCallback(private val index: Int?) : (Int) -> Unit {
    override fun invoke(result: Int) {
        PictorialLog.d("DBManager", "Initializing done, result: $result, index: $index")
        PictorialDbManager.pictorialInitializing.set(false)
    }
}

/**
 * The first load of PictorialDbManager.initialize: unless a load is running, the magazine's groups
 * are fetched from the stored cursor (reset on a new day) and appended after those held.
 */
class InitializeTask(private val callback: (Int) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!PictorialDbManager.pictorialInitializing.compareAndSet(false, true)) {
            PictorialLog.d("DBManager", "Initializing, already loading")
            return
        }
        PictorialDbManager.resetCursorIfNewDay()
        val cursor = CacheRegistry.get("pictorial_res_manager").getInt("pictorial_cursor_key", 0)
        val loadNum = SystemParamsManager.getInstance().slideLoadPictorialNum
        val startIndex = PictorialDbManager.activePictorials.lastOrNull()?.groupInfo?.dataIndex?.plus(1) ?: 0
        PictorialDbManager.loadNewPictorialsFromServer(cursor, loadNum, startIndex, true, true, callback)
    }
}

/**
 * The first picture when none is stored yet: the store is read again, up to the given number of
 * times, a moment apart (the first picture is written by a running update).
 */
class FirstPictorialQueryTask(private val attempts: Int) : suspend (CoroutineScope) -> FirstPictorialInfo? {
    override suspend fun invoke(scope: CoroutineScope): FirstPictorialInfo? {
        repeat(attempts) {
            delay(100L)
            PictorialDbManager.database.firstPictorialDao().query()?.let { return it }
        }
        return null
    }
}

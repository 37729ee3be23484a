/*
 * Fetches bright pictorial groups, stores the returned cursor and writes the data to the database.
 * Primary loads use the checked channel ids. Other loads use the full channel list and return
 * early when it is null or empty. The callback goes to insertBrightGroup2DB, except on the early
 * return, where it is called directly.
 */
package unnamed

import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope

/** Logcat标签：数据库操作日志 */
private const val LOGCAT_TAG = "DBManager"

/**
 * 从服务端加载新的明图鉴数据
 *
 * 功能流程：
 * 1. 取频道ID列表（isPrimary 为 true 时取勾选的频道）
 * 2. 非主请求且频道为空时清除游标并直接回调
 * 3. 请求服务端数据，保存新游标
 * 4. 写入数据库，并触发 OperationRepository 同步
 *
 * @param callback 加载完成回调
 */
class LoadNewBrightGroupCoroutine(
    private val isPrimary: Boolean,
    private val callback: (() -> Unit)?,
    private val limit: Int,
    private val loadSize: Int,
    private val isLoadMore: Boolean,
    private val startIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wp = if (isPrimary) {
            PictorialDbManager.getCheckedChannelIds()
        } else {
            PictorialDbManager.getChannelIdList()
        }
        // On this early return both bright cursor keys are removed and no request is sent.
        if (!isPrimary && (wp == null || wp.isEmpty())) {
            Logger2.debug(LOGCAT_TAG, "channel is empty, and is not primary, return the meth, no request")
            CacheRegistry.getInstance("pictorial_res_manager").remove("bright_pictorial_cursor_key")
            CacheRegistry.getInstance("pictorial_res_manager").remove("bright_pictorial_reverse_cursor_key")
            callback?.invoke()
            return
        }
        val resV = PictorialServiceV2Depository.getBrightPictorialListV2(limit, loadSize, wp, isLoadMore, false)
        // A null response gives cursor 0, and that value is still stored. Example: a null resV
        // with isPrimary saves 0 under bright_pictorial_cursor_key, while a non-primary load saves
        // 0 as the reverse cursor.
        val cursor = resV?.cursor ?: 0
        ErrorLogger2.logInt(cursor, "loadNewBrightGroupFromServer newCursor: ", LOGCAT_TAG)
        if (isPrimary) {
            CacheRegistry.getInstance("pictorial_res_manager").putInt("bright_pictorial_cursor_key", cursor, false)
        } else {
            // On a non-primary load, a negative cursor removes both keys and stores nothing.
            if (cursor < 0) {
                CacheRegistry.getInstance("pictorial_res_manager").remove("bright_pictorial_cursor_key")
                CacheRegistry.getInstance("pictorial_res_manager").remove("bright_pictorial_reverse_cursor_key")
            } else {
                CacheRegistry.getInstance("pictorial_res_manager")
                    .putInt("bright_pictorial_reverse_cursor_key", cursor, false)
            }
        }
        val data = resV?.data
        PictorialDbManager.insertBrightGroup2DB(data, startIndex, false, callback)
        LogHelper.logAppended(
            StringBuilder("loadNewBrightGroupFromServer done， startIndex:").append(startIndex).append(", size:"),
            data?.size,
            LOGCAT_TAG
        )
        // The sync starts once insertBrightGroup2DB returns, even when data is null.
        OperationRepository.getInstance().trySyncDupList()
    }
}

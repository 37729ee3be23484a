/*
 * Loads pictorial groups from the server and reports the result as an Int through the callback.
 * Channel choice works like the bright loader, but an empty non-primary channel list reports -9.
 * When the response and its cursor are both present, the cursor is stored, the topics are appended
 * to PictorialTopicManager and merged into the groups, and the merged data is inserted. The
 * callback then fires inside the insert's completion lambda. Otherwise no cursor is changed and -1
 * is reported.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.CoroutineScope

/** Logcat标签：数据库操作日志 */
private const val LOGCAT_TAG = "DBManager"

/**
 * 从服务端加载新的图鉴数据
 *
 * 功能流程：
 * 1. 取频道ID列表（isPrimary 为 true 时取勾选的频道）
 * 2. 非主请求且频道为空时清除游标并回调 -9
 * 3. 请求服务端数据，保存新游标
 * 4. 写入数据库后触发 OperationRepository 同步，并回调结果
 *
 * @param callback 加载完成回调：1 成功，-5 没有更多数据，-1 失败，-9 频道为空
 */
class LoadNewPictorialGroupsCoroutine(
    private val isPrimary: Boolean,
    private val callback: ((Int) -> Unit)?,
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
        if (!isPrimary && (wp == null || wp.isEmpty())) {
            Logger2.debug(LOGCAT_TAG, "loadNewPictorialsFromServer channel is empty, and is not primary, return the meth, no request")
            CacheRegistry.getInstance("pictorial_res_manager").remove("pictorial_cursor_key")
            CacheRegistry.getInstance("pictorial_res_manager").remove("pictorial_reverse_cursor_key")
            callback?.invoke(-9)
            return
        }
        Logger2.debug(LOGCAT_TAG, "loadNewPictorialsFromServer start request")
        val resV = PictorialServiceV2Depository.getPictorialListV2(limit, loadSize, wp, isLoadMore)
        val cursor = resV?.cursor
        Logger2.debug(LOGCAT_TAG, "loadNewPictorialGroupsFromServer newCursor: $cursor, success: ${resV?.success}")
        // Both resV and cursor must be non-null. If either is null, the code skips to the final
        // -1.
        if (resV != null && cursor != null) {
            if (isPrimary) {
                CacheRegistry.getInstance("pictorial_res_manager").putInt("pictorial_cursor_key", cursor, false)
            } else {
                if (cursor < 0) {
                    CacheRegistry.getInstance("pictorial_res_manager").remove("pictorial_cursor_key")
                    CacheRegistry.getInstance("pictorial_res_manager").remove("pictorial_reverse_cursor_key")
                } else {
                    CacheRegistry.getInstance("pictorial_res_manager")
                        .putInt("pictorial_reverse_cursor_key", cursor, false)
                }
            }
            // A missing extData or topics becomes an empty list, so the topic calls never get
            // null.
            val topics = resV.extData?.topics ?: emptyList()
            PictorialTopicManager.appendTopicsFromSlide(topics)
            val data = PictorialDbManager.mergeTopicGroups(resV.data, topics)
            PictorialDbManager.insertPictorialGroup2DB(data, startIndex, false) {
                LogHelper.logAppended(
                    StringBuilder("loadNewPictorialGroupsFromServer done， startIndex:").append(startIndex)
                        .append(", size:"),
                    data?.size,
                    LOGCAT_TAG
                )
                OperationRepository.getInstance().trySyncPictorialDupList()
                // An unsuccessful response gives -1. A successful one gives 1 when the cursor is 0
                // or more. With a negative cursor it gives -5 if data is null or empty, and 1
                // otherwise. Example: success with cursor -1 and no groups gives -5. The same with
                // 4 groups gives 1.
                callback?.invoke(
                    if (resV.success) {
                        if (cursor >= 0) 1 else {
                            if (data == null || data.isEmpty()) {
                                -5 //后台没数据更新了
                            } else {
                                1
                            }
                        }
                    } else {
                        -1
                })
            }
            // Returning here stops the trailing -1 from being reported on top of the insert
            // callback's result.
            return
        }
        callback?.invoke(-1)
    }
}

/*
 * Rebuilds the active pictorial list around startIndex. It copies the list, splits off groups at
 * or past startIndex, drops those with the same groupId as a new group, puts the new groups in
 * front, and passes both parts to insertOrUpdatePictorialGroupList. The callback runs even if this
 * fails.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/** Logcat标签：数据库操作日志 */
private const val LOGCAT_TAG = "DBManager"

/**
 * 把新图鉴组插入到 startIndex 位置
 *
 * dataIndex 不小于 startIndex 的已有图鉴组被移出当前列表，去掉与新图鉴组重复的部分后，
 * 接在新图鉴组之后一起写入数据库，完成后回调
 *
 * @param startIndex 插入起始位置
 * @param groups 新图鉴组列表
 * @param callback 完成回调
 */
class InsertPictorialGroupCoroutine(
    private val startIndex: Int,
    private val groups: ArrayList<PictorialGroupWithPicture>,
    private val callback: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = PictorialDbManager.activePictorials
        try {
            var removed = CopyOnWriteArrayList(current)
            // A null dataIndex is never selected, so that group stays in removed. Example: with
            // startIndex 3, dataIndex 3 and 5 are split off, while 1 and 2 stay.
            val selected = removed.filter {
                val itemDataIndex = it.groupInfo.dataIndex
                itemDataIndex != null && itemDataIndex >= startIndex
            }
            val group1 = ArrayList(selected)
            for (item in group1) {
                removed.remove(item)
            }
            for (group in groups) {
                group1.removeIf(FunctionPredicate { item: PictorialGroupWithPicture ->
                    item.groupInfo.groupId == group.groupInfo.groupId
                })
            }
            Logger2.debug(LOGCAT_TAG, "${group1.size}, this should be 0")
            group1.addAll(0, groups)
            PictorialDbManager.insertOrUpdatePictorialGroupList(group1, removed)
            // The live list is replaced only after the database call returns without throwing.
            current.clear()
            current.addAll(removed)
        } catch (t: Throwable) {
            ErrorLogger2.logThrowable(t, StringBuilder("withCopyOnWrite error: "), "OsUtil")
        }
        callback?.invoke()
    }
}

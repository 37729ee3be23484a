/*
 * Turns one combined snapshot of flow values into the game pictorials to show, and emits them to
 * the collector. The snapshot is read by position: groups at index 0, consumed and recycled state
 * records at 1 and 2, and a Boolean at 3, so the source flows must be supplied in that order.
 * Minor mode or a zero game-user flag yields an empty list. Otherwise, groups inside their time
 * window and absent from both state lists are kept, passed to scheduleTimeout and converted with
 * toVO.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.toVO
import com.dorbebex.pictorial.repository.GameRepository.GroupStateMerger
import kotlinx.coroutines.flow.FlowCollector

/**
 * 游戏组合收集器
 */
class GameCombineCollector(
    private val collectorAggregator: GroupStateMerger
) {

    /**
     * 聚合最新的游戏画报数据并发送给收集器
     *
     * @param collector 数据收集器
     * @param reads 各个流的最新值
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        collector: FlowCollector<List<Pictorial>>,
        reads: Array<*>
    ) {
        val pictorials = reads[0] as List<PictorialGroupPO>
        val consumed = reads[1] as List<PictorialGroupStatePO>
        val recycled = reads[2] as List<PictorialGroupStatePO>
        reads[3] as Boolean
        val result = with(collectorAggregator.repository) {
            val now = System.currentTimeMillis()
            val isMinor = MinorModeHelper.isMinorMode()
            LogUtil.d("GameRepository", "aggregateGamePictorials")
            if (isMinor) {
                LogUtil.d("GameRepository", "Minor mode, return empty list. ")
                return@with emptyList<Pictorial>()
            }
            if (gameStorageRepository.getGameUserFlag() == 0) {
                LogUtil.d("GameRepository", "isGameUser is false, return empty list. ")
                return@with emptyList<Pictorial>()
            }
            // associateBy keeps the last record for a repeated groupId; only key presence is used
            // here, so duplicates change nothing.
            val dismissMap = consumed.associateBy { it.groupId }
            val dismissAllMap = recycled.associateBy { it.groupId }
            // Both bounds are inclusive: with startTime 100 and endTime 200, now at 100 or 200
            // keeps the group, while 201 drops it.
            val targetResourceMap = pictorials
                .filter { it.startTime <= now && now <= it.endTime }
                .filter { !dismissMap.containsKey(it.groupId) }
                .filter { !dismissAllMap.containsKey(it.groupId) }
                .apply {
                    // scheduleTimeout gets the filtered group records before they are mapped to
                    // view objects.
                    scheduleTimeout(this)
                }
                .map { groupPO -> groupPO.toVO() }
            targetResourceMap
        }
        collector.emit(result)
    }
}

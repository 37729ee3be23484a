/*
 * Exposes an array of flows as one Flow of pictorial lists. After every source has emitted once,
 * combineTransform hands each new set of latest values to a fresh GameCombineCollector, and
 * whatever that emits goes to the caller's collector.
 */
package unnamed

import com.dorbebex.pictorial.repository.GameRepository.GroupStateMerger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * 组合游戏内流
 */
class GameCombineFlow(
    private val flows: Array<Flow<Any?>>,
    private val aggregator: GroupStateMerger
) : Flow<List<Pictorial>> {
    override suspend fun collect(collector: FlowCollector<List<Pictorial>>) {
        combineTransform<Any?, List<Pictorial>>(*flows) { reads ->
            GameCombineCollector(aggregator).invoke(this, reads)
        }.collect(collector)
    }
}

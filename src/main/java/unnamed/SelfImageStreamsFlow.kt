/*
 * Wraps a flow of groups so that each collection runs through SelfImageStreamsCollector, yielding
 * first-picture paths; nothing runs until it is collected.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelfImageStreamsFlow(
    private val flow: Flow<List<BrightGroupWithPicture>>
) : Flow<List<String?>> {

    override suspend fun collect(collector: FlowCollector<List<String?>>) {
        flow.collect(SelfImageStreamsCollector(collector))
    }
}

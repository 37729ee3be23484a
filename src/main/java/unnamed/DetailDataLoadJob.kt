/*
 * Keeps a collection of load flags running for as long as the owner's lifecycle is at least
 * CREATED, and forwards every emitted flag to the detail view helper. The outer job only scopes
 * the collection to the lifecycle, the nested job starts collecting, and the collector logs each
 * value and hands it on.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DetailDataLoadJob(
    private val owner: LifecycleOwner,
    private val flowDataLoadFlag: Flow<DataLoadFlag>,
    private val helper: PictorialDetailViewHelper,
) {

    suspend fun run() {
        // repeatOnLifecycle suspends until the owner is destroyed, cancelling collection below
        // CREATED and restarting a fresh collector each time CREATED is reached again.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            DetailFlowCollectJob(flowDataLoadFlag, helper).run()
        }
    }

    class DetailFlowCollectJob(
        private val flowDataLoadFlag: Flow<DataLoadFlag>,
        private val helper: PictorialDetailViewHelper,
    ) {

        suspend fun run() {
            flowDataLoadFlag.collect(DataLoadFlagCollector(helper))
        }

        class DataLoadFlagCollector(
            private val helper: PictorialDetailViewHelper,
        ) : FlowCollector<DataLoadFlag> {

            override suspend fun emit(value: DataLoadFlag) {
                LogUtil.d("PictorialDetailViewHelper", "flowDataLoadFlag collect --- $value")
                // Only the flag's three fields are passed on, in emission order.
                helper.dealLoadFlag(value.flag, value.id, value.name)
            }
        }
    }
}

/*
 * Loads the stored picture groups for the source on the IO dispatcher and converts them for the
 * collector. When nothing is stored, it submits a request task and collects the groups that the
 * task sends back over a channel.
 */
package com.dorbebex.pictorial

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import unnamed.ActionTask
import unnamed.Logger2
import unnamed.PictorialGroupData
import unnamed.RequestExecutor
import unnamed.toTopic

suspend fun InitPictorialInfoListContinuation(
    sourceType: String,
    sourceId: String,
    collector: FlowCollector<List<PictorialGroupData>>
) {
    // The database read is moved to the IO dispatcher; the conversion and emission below run in
    // the caller's context.
    val result = withContext(Dispatchers.IO) {
        InitResultListContinuation(sourceType, sourceId)
    }
    Logger2.d(
        "PictorialManager", "getInitPictorialInfoList, " +
                "return size: ${result.size} "
    )
    if (result.isNullOrEmpty()) {
        // 没有本地数据时提交请求，并从通道中接收结果
        val channel = Channel<List<PictorialGroupWithPicture>>()
        // The task gets the channel as its source, and the results are read from that same channel
        // below.
        RequestExecutor.execute(ActionTask(3).also { task ->
            task.source = channel
        })
        // Each list from the channel is mapped with toTopic and emitted. This call suspends until
        // the channel is closed or the caller is cancelled.
        flow<List<PictorialGroupData>> {
            channel.receiveAsFlow().collect(PictorialInfoListConsumer(this))
        }.collect(InitPictorialInfoConsumer(collector))
    } else {
        val groupDataList = result.map {
            it.toTopic()
        }
        collector.emit(groupDataList)
    }
}

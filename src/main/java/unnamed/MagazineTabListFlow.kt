/*
 * Wraps a source flow of tab-list API results and forwards every result unchanged to the
 * downstream collector, while tracking request timing on the side. An Initial result writes the
 * current time into the shared LongRef. A later Success with zero items sends one analytics event
 * with that start stamp, the current end time, the request's fields, the response code and the
 * trace id. The holder is passed in from outside, so the start stamp is whatever was last written
 * to it, or its earlier value if no Initial came first.
 */
package unnamed

import com.dorbebex.pictorial.biz.detail.repository.net.request.MagazineTabListRequest
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Passes tab list results through and reports an analytics event when a successful response holds no data.
 */
class MagazineTabListFlow(
    private val sourceFlow: OnCompletionFlow<ApiResult<List<PictorialGroupDto>>>,
    private val lastRequestHolder: Ref.LongRef,
    private val request: MagazineTabListRequest
) : Flow<ApiResult<List<PictorialGroupDto>>> {

    /**
     * Each collect call wraps the downstream collector in a new MagazineTabListCollector, but
     * every wrapper writes to the same holder.
     */
    override suspend fun collect(collector: FlowCollector<ApiResult<List<PictorialGroupDto>>>) {
        sourceFlow.collect(MagazineTabListCollector(collector, lastRequestHolder, request))
    }

    class MagazineTabListCollector<T : ApiResult<List<PictorialGroupDto>>>(
        private val collector: FlowCollector<ApiResult<List<PictorialGroupDto>>>,
        private val lastRequestHolder: Ref.LongRef,
        private val request: MagazineTabListRequest
    ) : FlowCollector<T> {
        override suspend fun emit(result: T) {
            if (result is ApiResult.Initial<*>) {
                // This stamp is read later as start_stamp, so it marks when the most recent
                // request began.
                lastRequestHolder.element = System.currentTimeMillis()
            } else if (result is ApiResult.Success<*>) {
                // Only empty successes are reported. For example, a Success with 3 items passes
                // through silently, while one with 0 items sends one event whose list_size is "0".
                if (result.getDataSize() == 0) {
                    Analytics.report(
                        Analytics.instance(),
                        "883902010085",
                        mapOf(
                            "download_status" to "1",
                            "start_stamp" to lastRequestHolder.element.toString(),
                            "end_stamp" to System.currentTimeMillis().toString(),
                            "cursor" to request.cursor.toString(),
                            "page_size" to request.pageSize.toString(),
                            "personal_recommend_flag" to request.personalRecommendFlag.toString(),
                            "recommend" to request.recommend.toString(),
                            "image_id" to request.groupId.toString(),
                            "http_response_code" to result.code.toString(),
                            "list_size" to result.getDataSize().toString(),
                            "trace_id" to result.commonResponse.responseId.toString()
                        )
                    )
                }
            }
            // Initial, failure and success results are all forwarded after the checks, so the
            // report is sent before the downstream sees the empty success.
            collector.emit(result)
        }
    }
}

package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.BatchSetPicUninterestedParams
import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.UninterestedContentData

/**
 * Sends all feedback entries in one request, signed as the app's other requests are.
 */
suspend fun batchSetPicUninterestedV2(feedbackList: List<FeedbackPostReq>) = PictorialServiceV2Depository.getRemoteApi().setPicUninterested(
    BatchSetPicUninterestedParams(
        sign = SignUtils.getSign(),
        eventList = feedbackList
    )
)

/** The batch request of [batchSetPicUninterestedV2] as the block that FeedbackManager's retry posts run. */
class BatchSetPicUninterestedContinuation(private val feedbackList: List<FeedbackPostReq>) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = batchSetPicUninterestedV2(feedbackList)
}

/** One feedback event of a group, posted as the single entry of the same request. */
class UninterestedFlowContinuation(
    private val groupId: String?,
    private val uninterestedContent: UninterestedContentData?,
    private val eventType: Int?,
    private val imageId: String?
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = PictorialServiceV2Depository.getRemoteApi().setPicUninterested(
        BatchSetPicUninterestedParams(
            sign = SignUtils.getSign(),
            groupId = groupId,
            eventList = listOf(FeedbackPostReq(imageId, groupId, uninterestedContent, eventType))
        )
    )
}

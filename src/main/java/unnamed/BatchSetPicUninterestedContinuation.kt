package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.BatchSetPicUninterestedParams
import com.dorbebex.pictorial.datamanager.network.entities.FeedbackPostReq

/**
 * Sends all feedback entries in one request, tagged with the running app's version code.
 */
suspend fun batchSetPicUninterestedV2(feedbackList: List<FeedbackPostReq>) = PictorialRepositoryV2.getRemoteApi().setPicUninterested(
    BatchSetPicUninterestedParams(
        clientVersionCode = PictorialRefresher.getVersionCode(),
        picList = feedbackList
    )
)

package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.util.FeedbackManager

suspend fun postFeedback(req: PictorialGroupDto) {
    // The group's groupId is passed as picGroupId, with scene fixed at 6.
    FeedbackManager.postFeedback(picGroupId = req.groupId, scene = 6)
}

package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.util.FeedbackManager

suspend fun postFeedback(req: PictorialGroupDto) {
    // The group's groupId is passed with event type 6, as the collection's item click does.
    FeedbackManager.postFeedback(groupId = req.groupId, eventType = 6)
}

/*
 * Writes topic issues to the topic history cache; JumpToTopicHistoryCoroutine calls it on the IO
 * dispatcher for lists over 100.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import java.util.ArrayList

class TopicListWriterCoroutine(private val topicList: ArrayList<TopicIssueDto>) {
    suspend fun run() {
        PictorialManager.topicHistoryCache.writeList(topicList)
    }
}

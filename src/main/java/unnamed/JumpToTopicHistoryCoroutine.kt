/*
 * Hands a list of topic issues to the next screen through the intent, storing lists over 100 items
 * in the topic history cache instead, then starts the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class JumpToTopicHistoryCoroutine(
    private val topicList: ArrayList<TopicIssueDto>,
    private val intent: Intent,
    private val topicGroupId: String,
    private val topicInfo: TopicInfoVo?,
    private val index: Int?,
    private val activity: Activity?,
) {
    suspend fun run() {
        // Large lists are stored separately instead of being put into the intent
        if (topicList.size > 100) {
            LogUtil.d("TopicUtils", "save to file size ${topicList.size}")
            // The write completes before the extras are set and the activity starts.
            withContext(Dispatchers.IO) {
                TopicListWriterCoroutine(topicList).run()
            }
        } else {
            intent.putParcelableArrayListExtra("magazine_link_data", topicList)
        }
        intent.putExtra("magazine_link_topic_group_id", topicGroupId)
        intent.putExtra("magazine_link_topic_info_data", topicInfo)
        intent.putExtra("magazine_link_data_index", index)
        intent.putExtra("magazine_link_from_page", "115")
        // With a null activity the intent is filled but nothing is started.
        activity?.startActivity(intent)
    }
}

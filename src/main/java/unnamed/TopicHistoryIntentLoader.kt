/*
 * Reads the launch intent of a TopicHistoryArticleActivity and stores its values on the activity:
 * the source id, the topic issues, the topic group id, the topic info and a start index kept
 * within the list's bounds.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

class TopicHistoryIntentLoader(private val activity: TopicHistoryArticleActivity) {

    suspend fun execute() {
        val fromPage = activity.intent.getStringExtra("magazine_link_from_page")
        // A from-page known to PageSourceHolder maps to its source. Otherwise an sp_id of "103" is
        // kept, and anything else gives an empty id.
        activity.sourceId = if (fromPage in PageSourceHolder.sources.keys) {
            PageSourceHolder.sources[fromPage]!!
        } else if (activity.intent.getStringExtra("sp_id") == "103") {
            "103"
        } else {
            ""
        }

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        activity.topicIssues = activity.intent.getParcelableArrayListExtra<TopicIssueDto>("magazine_link_data")

        // A list that is missing from the extras, or empty, is replaced by the topic history list
        // from PictorialManager.
        if (activity.topicIssues.isNullOrEmpty()) {
            Logger2.debug("TopicHistoryArticleActivity_TAG", "onIntent get list from file")
            activity.topicIssues = PictorialManager.getTopicHistoryList()
        }

        activity.topicKey = activity.intent.getStringExtra("magazine_link_topic_group_id")
        Logger2.debug("TopicHistoryArticleActivity_TAG", "onIntent groupId: ${activity.topicKey} ${activity.sourceId}")

        @Suppress("DEPRECATION")
        activity.topicInfo = activity.intent.getParcelableExtra<TopicInfoVo>("magazine_link_topic_info_data")

        // 数据索引
        activity.initialIndex = activity.intent.getIntExtra("magazine_link_data_index", 0)
        val cursor = activity.intent.getIntExtra("magazine_link_data_cursor", 0)
        // 频道ID
        val channel = activity.intent.getStringExtra("magazine_link_data_channel")

        if (activity.topicIssues?.isNotEmpty() == true) {
            // An index outside the list is reset to 0, so 5 with three issues becomes 0. When the
            // list is null or empty, the index is left unchecked.
            if (activity.initialIndex >= activity.topicIssues!!.size || activity.initialIndex < 0) {
                activity.initialIndex = 0
            }
            activity.topicIssues?.get(activity.initialIndex)
        }
    }
}

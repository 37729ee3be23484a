package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

/**
 * One issue as the topic history lists it (item type 10): [content] is the issue, its date, year,
 * title and articles as the row shows them; it is new as the topic cards tell a new issue.
 */
data class HistoryIssueEntity(val content: TopicIssueDto) : MultiItemEntity {
    val date: String get() = content.issueDate
    val year: Int? get() = content.issueYear
    val title: String get() = content.title
    val topicList: List<ArticleDto> get() = content.articles
    val isNew: Boolean get() = PictorialTopicManager.checkIsTopicNewIssue(content.id, content.issueDate)

    override fun getItemType(): Int = 10
}

package unnamed

import android.graphics.PointF
import android.view.View
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

/**
 * What the user did on a picture page of a viewer: the kind ([type]), the group it was done on,
 * and what the kind needs (the anchor of the more menu, the point of a double tap, the detail
 * data of a favourite from the detail sheet, the topic slide or the topic article that was tapped).
 */
class PictorialEvent @JvmOverloads constructor(
    val type: PictorialEventType,
    val data: PictorialGroupData? = null,
    val anchorView: View? = null,
    val point: PointF? = null,
    val detailData: PictorialDetailData? = null,
    val topicSlideInfo: TopicSlideInfo? = null,
    val articlePosition: ArticlePosition? = null,
)

/** A topic's issues as shown in a topic slide, and the one tapped. */
class TopicSlideInfo(val list: List<TopicIssueDto>?, val index: Int)

/** A topic's articles as shown on its card, and the index of the one tapped. */
class ArticlePosition(val index: Int, val list: List<ArticleDto>?)

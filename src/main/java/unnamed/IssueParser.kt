/*
 * Filters topic slide groups down to displayable issues and opens the detail screen with a list of
 * groups. refreshSlideIfTopic keeps every group whose id does not start with TOPIC. For topic
 * groups it splits the id with splitTopicGroupId, fetches the topic's issues from TopicRepository
 * newest first, takes the first one that ableToDisplay accepts and rebuilds the group around it
 * with updateFormattedTopic. ableToDisplay and isToday both parse delivery times as yyyy-MM-dd
 * HH:mm:ss in the default locale and time zone. startPictorialDetail is separate from that path
 * and only packages its arguments into an Intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object IssueParser {
    private const val tag = "TopicHelper"

    /**
     * issue 专辑是否可以显示
     */
    fun ableToDisplay(deliveryTime: String): Boolean {
        // Both checks must pass: for a delivery at 10:00:00 today the result is false at 09:59 and
        // true at 10:00:01, while a time on any other day is always false.
        Logger2.debug(tag, "ableToDisplay deliveryTime: $deliveryTime")
        // 1. 判断是否是今天的话题
        val todayTopic: Boolean = deliveryTime.isToday()
        if (!todayTopic) {
            Logger2.debug(tag, "Not today, return false")
            return false
        }

        // 2. 判断是否到达发布时间
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            val deliverTs: Date? = format.parse(deliveryTime)
            if (deliverTs != null) {
                val currentTs: Calendar = Calendar.getInstance().apply {
                    time = Date()
                }
                // The comparison keeps milliseconds, so the issue shows from the first millisecond
                // after its delivery time.
                val afterDeliver = currentTs.time > deliverTs
                Logger2.debug(tag, "currentTs.time > date: $afterDeliver")
                return afterDeliver
            }
        } catch (e: ParseException) {
            Logger2.error(tag, "Invalid string [ableToDisplay]: $deliveryTime")
        }
        // Reached when the string does not parse, so a malformed time hides the issue.
        return false
    }

    /**
     * 判断发布时间是否是今天
     */
    private fun String.isToday(): Boolean {
        Logger2.debug(tag, "isToday deliveryTime: $this")
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            // Only year, month and day are compared, so a delivery later today still counts here;
            // ableToDisplay then checks the time itself.
            val date: Date = format.parse(this) ?: return false
            val target: Calendar = Calendar.getInstance().apply {
                time = date
            }
            val now: Calendar = Calendar.getInstance()
            target.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                target.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                target.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
        } catch (e: ParseException) {
            Logger2.error(tag, "Invalid string: $this")
            false
        }
    }

    /**
     * 分别获取topic id 和 issue id
     */
    fun splitTopicGroupId(topicGroupId: String): Pair<Int, Int>? {
        // The return inside runCatching leaves the function at once, so onFailure runs only when
        // toInt throws: TOPIC_12_3 gives (12, 3), TOPIC_12_3_9 also gives (12, 3), TOPIC_12_x logs
        // a warning and gives null, and TOPIC_12 or an id without the TOPIC_ prefix gives null
        // without logging.
        return runCatching {
            return if (topicGroupId.startsWith("TOPIC_") && topicGroupId.contains("_")) {
                val subs = topicGroupId.removePrefix("TOPIC_").split("_")
                if (subs.size >= 2) {
                    Pair(subs[0].toInt(), subs[1].toInt())
                } else {
                    null
                }
            } else {
                null
            }
        }.onFailure {
            Logger2.warning(tag, "unable to split groupId into topic id and topic issue id")
        }.getOrNull()
    }

    /**
     * 从formater拿到的list里面找出所有满足条件的topic
     */
    fun refreshSlideIfTopic(list: List<PictorialGroupData>): ArrayList<PictorialGroupData> {
        // Output follows input order, and each input group adds at most one entry.
        val resultList = ArrayList<PictorialGroupData>()
        Logger2.debug(tag, "refreshSlideIfTopic list size: ${list.size}")
        list.forEach { group ->
            if (group.id.startsWith("TOPIC")) {
                // topic, do not display此时直接找出是否有满足条件的专辑，有的话才显示此轮播图，否则不显示
                val topic = group.topicInfo
                val topicGroupId = group.id
                // A topic group with no topic info, or whose id does not split into two numbers,
                // is dropped from the result.
                if (topic == null) {
                    Logger2.error(tag, "Topic Pictorial but with no topic info: $topicGroupId")
                    return@forEach
                }
                val (topicId, _) = splitTopicGroupId(topicGroupId) ?: return@forEach
                topicId.let {
                    Logger2.debug(tag, "groupId before: $topicGroupId")
                    // Issues come newest first; sorting the strings matches time order as long as
                    // delivery times are zero-padded in the parse format. The value is null when
                    // the topic is unknown or has no issue list, which drops the group.
                    var firstMatchIssue = TopicRepository.getInstance().findTopicById(it)?.let { topicDto ->
                        topicDto.issues?.let { it1 ->
                            return@let it1.sortedByDescending { issue -> issue.deliveryTime }
                        }
                    }
                    // The first issue that yields a group wins: return@let leaves the whole
                    // topicId.let block after the add, while a null from updateFormattedTopic only
                    // moves on to the next older issue.
                    firstMatchIssue?.forEach { issue ->
                        val issueDeliverTime = issue.deliveryTime ?: return@forEach  // skip null issue 下架专辑
                        if (ableToDisplay(issueDeliverTime)) {
                            // The rebuilt group takes an id combined from the topic id, issue id
                            // and issue version in place of its TOPIC_ id.
                            val result =
                                PictorialTopicManager.combineGroupId(topicId, issue.id, issue.version)
                            Logger2.debug(tag, "groupId after: $result")
                            // 格式化topic issue 的数据，变成一个正常的轮播图的数据
                            val pictorialGroupData = group.updateFormattedTopic(
                                id = result,
                                topicIssueId = issue.id,
                                topicId = topicId
                            ) ?: return@forEach
                            resultList.add(pictorialGroupData)
                            return@let
                        } else {
                            Logger2.info(tag, "issue not able to display: $issueDeliverTime. ")
                        }
                    }
                }
            } else {
                // 需要显示的图集，是真实的data
                resultList.add(group)
            }
        }
        Logger2.debug(tag, "refreshSlideIfTopic result size: ${resultList.size}")
        return resultList
    }

    /**
     * 找出专辑的封面图和详情图，两张都在时生成新的轮播图数据，否则返回null
     */
    private fun PictorialGroupData.updateFormattedTopic(
        id: String,
        topicIssueId: Int,
        topicId: Int
    ): PictorialGroupData? {
        val pictureList = ArrayList<PictorialPictureData>()
        val posterImageId = PictorialTopicManager.combinePosterImageId(topicId, topicIssueId)
        val detailImageId = PictorialTopicManager.combineDetailImageId(topicId, topicIssueId)
        pictures.firstOrNull { it.id == posterImageId }?.let { pictureList.add(it) }
        pictures.firstOrNull { it.id == detailImageId }?.let { pictureList.add(it) }
        if (pictureList.size == 2) {
            return copy(id = id, pictures = pictureList)
        }
        Logger2.error(tag, "Invalid picture list size for $topicId, $topicIssueId}")
        return null
    }

    suspend fun startPictorialDetail(
        context: Context,
        index: Int,
        groupDto: PictorialGroupDto,
        list: ArrayList<PictorialGroupDto>,
        cursor: Int?,
        topicGroupId: String?,
        fromPage: String
    ) {
        // Lists of up to 100 items travel as a Parcelable extra; larger ones are handed over
        // through the detail list's cache file (GotoDetailCoroutine), which keeps the Intent small.
        val gotoDetailIntent = Intent().apply {
            setClassName(context, PictorialDetailActivity::class.java.name)
        }
        // This new list holds the same element references, so later changes to the caller's list
        // do not change what is handed over.
        val shallowCopyList = ArrayList(list)
        // A list of exactly 100 items still goes into the Intent.
        if (list.size <= 100) {
            gotoDetailIntent.putParcelableArrayListExtra(
                "magazine_link_data",
                shallowCopyList
            )
        } else {
            // Suspends until the handover on the IO dispatcher returns, so the activity starts
            // only afterwards; in this branch the Intent carries no list extra.
            withContext(Dispatchers.IO) {
                GotoDetailCoroutine(shallowCopyList).invoke(this)
            }
        }

        gotoDetailIntent
            .putExtra("magazine_link_from_page", fromPage)
            .putExtra("magazine_link_data_index", index)
            .putExtra("magazine_link_data_cursor", cursor)
            .putExtra("magazine_link_data_img_id", groupDto.groupId)
            .putExtra("magazine_link_disinclination", false)
            .putExtra("magazine_link_is_from_topic", true)
        // When topicGroupId is null the extra is left out rather than set to null.
        topicGroupId?.let {
            gotoDetailIntent.putExtra("magazine_link_topic_group_id", it)
        }

        ActivityLauncher2.startActivitySafely(
            context = context,
            intent = gotoDetailIntent,
            null
        )
    }
}

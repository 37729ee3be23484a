package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

/**
 * The play order of the bright (lock-screen) groups in sequential mode, by the server's data index,
 * lowest first: the head of the list is the picture shown next (as SortComparator's mode 2 orders
 * the pictorial groups).
 */
class BrightPictorialComparator(val mode: Int) : Comparator<BrightGroupWithPicture> {
    override fun compare(a: BrightGroupWithPicture, b: BrightGroupWithPicture): Int =
        compareValues(a.groupInfo.dataIndex, b.groupInfo.dataIndex)
}

/**
 * The order of the custom bright groups in sequential mode: as they were added (insert time,
 * oldest first); the head is the custom picture inserted first.
 */
class PictorialComparator(val mode: Int) : Comparator<BrightGroupWithPicture> {
    override fun compare(a: BrightGroupWithPicture, b: BrightGroupWithPicture): Int =
        compareValues(a.groupInfo.insertTime, b.groupInfo.insertTime)
}

/**
 * A topic's issues by delivery time ("yyyy-MM-dd HH:mm:ss", which sorts as text), latest first, so
 * that the first one already delivered is the topic's current issue.
 */
class DeliveryTimeComparator(val mode: Int) : Comparator<TopicIssueDto> {
    override fun compare(a: TopicIssueDto, b: TopicIssueDto): Int = compareValues(b.deliveryTime, a.deliveryTime)
}

/*
 * A link in a chain of handlers over a FirstSlotWrapper that decides whether the wrapper's group
 * becomes the screen group. The group must be non-null, must not be a topic, and must be accepted
 * by the repository for nextId. If so, it is inserted into the shared list and a copy marked
 * hasScreen with its id is returned. In every other case the unchanged wrapper goes to handleNext.
 */
package unnamed

import com.dorbebex.pictorial.util.LogUtil
import unnamed.ToastUtils2

private const val TAG = "FirstSlotGroupHandler"

/**
 * Inserts the screen group into the second slot of the list when the repository accepts it,
 * otherwise hands the wrapper on to the next handler.
 */
class FirstSlotGroupHandler : BaseTopicHandler() {
    override suspend fun handle(value: FirstSlotWrapper): FirstSlotWrapper? {
        val allDataList = value.list
        val pictorialGroupData = value.pictorialGroupData
        val pictorialRepository = value.pictorialRepository
        val nextDataOffset = value.nextId
        val id = pictorialGroupData?.id.orEmpty()
        // A null group gives an empty id, and ids containing TOPIC are never taken as screen
        // groups.
        val isTopic = id.contains("TOPIC")
        LogUtil.d(TAG, "handle is screen group id: $id size: ${allDataList.size} isTopic: $isTopic")
        if (pictorialGroupData != null && !isTopic) {
            if (pictorialRepository.isScreenGroup(pictorialGroupData, nextDataOffset)) {
                LogUtils2.appendAndLog(
                    StringBuilder("handle is screen group id: ").append(pictorialGroupData.id).append(" title: "),
                    pictorialGroupData.title,
                    TAG
                )
                val newData = value.copy(hasScreen = true, screenGroupId = pictorialGroupData.id)
                // The list is changed in place, so the returned copy and the original wrapper both
                // see the insert. Index 1 requires the list to hold at least one item already.
                allDataList.add(1, pictorialGroupData)
                ToastUtils2.logDataList(allDataList, value, TAG)
                return newData
            }
        }
        LogUtil.d(TAG, "handle is not screen group")
        return super.handleNext(value)
    }
}

/*
 * Acts as one link in a chain of first-slot handlers. When every check passes, it inserts a topic
 * version of the current group at index 1 of the wrapper's list and returns a copy whose nextId is
 * the topic's id. The checks run in this order: group present, topic shown on the first slot,
 * nextId containing "TOPIC", repository match, cover check, topic info present. The first failed
 * check hands the unchanged wrapper to handleNext.
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

internal class FirstSlotCoverTopicHandler : BaseTopicHandler(), CoverUtils.Converter {
    override suspend fun handle(wrapper: FirstSlotWrapper): FirstSlotWrapper? {
        val pictorialGroupData = wrapper.pictorialGroupData
        val repository = wrapper.pictorialRepository
        val nextId = wrapper.nextId
        val dataList = wrapper.list
        DebugLogger.d(TAG, "handle start nextId: $nextId id: ${pictorialGroupData?.id} title: ${pictorialGroupData?.title} size: ${dataList.size}")
        if (pictorialGroupData == null) {
            DebugLogger.d(TAG, "group data is null")
            return handleNext(wrapper)
        }
        if (!isTopicShowOnFirstSlot()) {
            DebugLogger.d(TAG, "first slot is not show topic")
            return handleNext(wrapper)
        }
        // A null nextId becomes empty and so fails the contains check. The match is
        // case-sensitive: an id containing "TOPIC" passes, while one containing only "topic" does
        // not.
        val validNextId = nextId ?: ""
        DebugLogger.d(TAG, "checkTopicImageIdIsValid nextId: $validNextId")
        val isValid: Boolean = validNextId.contains("TOPIC")
        BooleanLogger.log("checkTopicImageIdIsValid result: ", TAG, isValid)
        if (!isValid) {
            DebugLogger.d(TAG, "next id is invalid")
            return handleNext(wrapper)
        }
        val isMatchingGroup = repository.isMatchingGroup(pictorialGroupData, nextId)
        if (isMatchingGroup) {
            DebugLogger.d(TAG, "handle group start")
            return if (CoverUtils.checkIsCover(pictorialGroupData, TAG)) {
                val topicGroupData = CoverUtils.covertToTopicGroup(pictorialGroupData, TAG)
                if (topicGroupData.topicInfo == null) {
                    DebugLogger.d(TAG, "topic info is null")
                    return handleNext(wrapper)
                }
                // add(1, …) throws IndexOutOfBoundsException on an empty list. With one or more
                // items, the topic lands right after the first entry.
                dataList.add(1, topicGroupData)
                val newWrapper = wrapper.copy(nextId = topicGroupData.id)
                ToastUtils2.printList(dataList, wrapper, TAG)
                DebugLogger.d(TAG, "handle group end")
                return newWrapper
            } else {
                DebugLogger.d(TAG, "group data is null or not topic cover")
                handleNext(wrapper)
            }
        } else {
            DebugLogger.d(TAG, "handle next chain")
            return handleNext(wrapper)
        }
    }

    suspend fun isTopicShowOnFirstSlot(): Boolean {
        val result = SlotConfig.showOnFirstSwipe()
        BooleanLogger.log("isTopicShowOnFirstSlot showOnFirstSwipe: ", TAG, result)
        return result
    }

    companion object {
        private const val TAG = "FirstSlotCoverTopicHandler"
    }
}

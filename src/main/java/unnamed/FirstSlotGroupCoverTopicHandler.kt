/*
 * Acts as one link in a first-slot handler chain. When the wrapper's group is the target for
 * nextId and is a topic, it converts the group, inserts it into the shared list and returns an
 * updated wrapper. Every other case passes the unchanged wrapper to handleNext. The list is
 * changed in place, so anyone else holding it sees the insert.
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

/**
 * 第一坑位是合集封面
 *
 * @ClassName FirstSlotGroupCoverTopicHandler
 */
class FirstSlotGroupCoverTopicHandler: BaseTopicHandler(), PictorialCoverConverter {

    override suspend fun handle(wrapper: FirstSlotWrapper): Any? {
        val pictorialGroupData = wrapper.pictorialGroupData
        val pictorialRepository = wrapper.pictorialRepository
        val nextId = wrapper.nextId
        val list = wrapper.list
        Logger2.d(TAG, "handle start nextId: $nextId id: ${pictorialGroupData?.id} title: ${pictorialGroupData?.title} size: ${list.size}")
        pictorialGroupData?.let { group ->
            if (pictorialRepository.isTargetGroup(group, nextId)) {
                Logger2.d(TAG, "handle group topic start")
                if(PictorialCoverConverter.checkIsTopic(group, TAG)) {
                    val newGroup = PictorialCoverConverter.covertToTopicGroup(group, TAG)
                    // A converted group without topicInfo is not inserted, and the chain continues
                    // as though no topic was found.
                    if(newGroup.topicInfo == null){
                        Logger2.d(TAG, "topic info is null")
                        return handleNext(wrapper)
                    } else {
                        // Inserting at index 1 keeps the existing first entry in front. The list
                        // must already hold at least one element, otherwise add throws
                        // IndexOutOfBoundsException.
                        list.add(1, newGroup)
                        // The returned copy carries the new group's id as turnPageGroupId.
                        val newWrapper = wrapper.copy(turnPageGroupId = newGroup.id)
                        ToastUtils2.printList(list, wrapper, TAG)
                        Logger2.d(TAG, "handle group topic end id: ${newGroup.id} title: ${newGroup.title}")
                        return newWrapper
                    }
                }
            }
        }
        Logger2.d(TAG, "handle next chain")
        return handleNext(wrapper)
    }

    /**
     * Both overrides forward explicitly to the PictorialCoverConverter implementation.
     */
    override fun isCoverGroup(group: PictorialGroupData?, TAG: String): Boolean {
        return super<PictorialCoverConverter>.isCoverGroup(group, TAG)
    }

    override fun covertToTopic(
        group: PictorialGroupData,
        TAG: String
    ): PictorialGroupData {
        return super<PictorialCoverConverter>.covertToTopic(group, TAG)
    }

    companion object {
        const val TAG: String = "FirstSlotGroupCoverTopicHandler"
    }
}

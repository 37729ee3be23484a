/*
 * Inserts the first pending slide-pit-1 topic at index 1 of the wrapper's list when that topic's
 * pictures include the wrapper's nextId. If there is no such topic, or the id is not among its
 * pictures, the wrapper is passed unchanged to handleNext. On insertion it logs the action and
 * marks the topic consumed in PictorialTopicManager. It then returns a copy of the wrapper whose
 * nextId is the inserted topic's id, without calling handleNext.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

internal class FirstSlotTopicHandler : BaseTopicHandler() {
    override suspend fun handle(wrapper: FirstSlotWrapper): FirstSlotWrapper {
        val list: MutableList<Topic> = wrapper.list
        val nextId: String = wrapper.nextId
        Logger2.d(TAG, "handle start size: ${list.size} nextId: $nextId")
        val lockscreenTopicOnSlidePit1: MutableList<Topic> =
            PictorialTopicManager.getTopicSlideOnPit1()
        Logger2.d(TAG, "handle list topic size: ${lockscreenTopicOnSlidePit1.size}")
        if (lockscreenTopicOnSlidePit1.isEmpty()) {
            Logger2.d(TAG, "handle list topic is empty")
            return handleNext(wrapper)
        }
        val topic: Topic = lockscreenTopicOnSlidePit1.first()
        val topicIds: List<String> =
            topic.pictures.map { obj: TopicImage -> obj.id }
        if (!topicIds.contains(nextId)) {
            Logger2.d(TAG, "handle nextId is not in pictures")
            return handleNext(wrapper)
        }
        val topicInfo: TopicInfoVo? = PictorialTopicManager.getTopicVoByGroupId(topic.id)
        LogUtils.v(
            StringBuilderUtils.concat("handle groupId: ", topic.id, " topicInfo desc: ")
                .append(topicInfo?.description)
                .append(" title: "),
            topic.title,
            TAG
        )
        //替换成该pit推荐topic
        val consumedTopic: Topic = topic.copy(
            // 这里构建为了复用外层原TOPIC的配置和属性
            channelId = 0,
            topicInfoVo = topicInfo,
            isRefresh = -1
        )
        // Mutates the wrapper's own list in place; add(1, …) throws IndexOutOfBoundsException when
        // the list is empty.
        list.add(1, consumedTopic)
        val resultWrapper: FirstSlotWrapper = wrapper.copy(nextId = consumedTopic.id)

        TopicChainLogger.recordInsertAction(list, wrapper, TAG)
        PictorialTopicManager.consumeLockscreenTopicOnSlidePit1(consumedTopic)
        LogUtils.logList(list, StringBuilder("handle end size: "), TAG)
        return resultWrapper
    }

    companion object {
        private const val TAG = "FirstSlotTopicHandler"
    }
}

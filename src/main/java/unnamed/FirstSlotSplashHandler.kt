/*
 * Acts as one handler in a first-slot chain. When the state supplies splash data, it inserts a
 * swipe-splash copy at index 1, records the exposure and returns a wrapper carrying the splash id.
 * Otherwise it defers to resolveSlot. The matching and picking methods delegate to
 * TopicGroupHelper.
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

class FirstSlotSplashHandler : BaseTopicHandler(), FirstSlotInsertable {
    override fun pickSplash(group: PictorialGroupData, contentId: String): PictorialGroupData? {
        return TopicGroupHelper.covertToTopicGroup(group, contentId)
    }

    override suspend fun resolveNext(state: FirstSlotWrapper): FirstSlotWrapper? {
        val list = state.list
        val splashItem = state.getSplashData?.invoke()
        LogUtil.d(
            "FirstSlotSplashHandler",
            "handle splash start size: ${list.size} id: ${splashItem?.id} title: ${splashItem?.title}"
        )
        if (splashItem != null) {
            // Index 1 requires the list to already hold at least one item, because add throws
            // IndexOutOfBoundsException on an empty list.
            list.add(1, splashItem.copy(isSwipeSplash = true))
            val wrapper = state.copy(id = splashItem.id)
            insertIntoFirstSlot("FirstSlotSplashHandler", list, state)
            SplashStorageHelper.swipeSplashExposed()
            LogUtil.d(
                "FirstSlotSplashHandler",
                "handle splash end size: ${list.size} id: ${splashItem.id} title: ${splashItem.title}"
            )
            return wrapper
        }

        LogUtil.d("FirstSlotSplashHandler", "handle splash end")
        return resolveSlot(state)
    }

    override fun isSplashMatched(group: PictorialGroupData, contentId: String): Boolean {
        return TopicGroupHelper.checkIsTopic(group, contentId)
    }
}

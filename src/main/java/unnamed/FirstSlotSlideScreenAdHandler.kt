/*
 * Chain step that, unless the list came from push, tries to insert a slide-screen ad group at
 * index 1 of wrapper.list and counts that display. Push-launched items are only marked isFromPush
 * before being passed to the next handler. The ad comes from FirstSlotAdState.lastAdRef when that
 * ad is still valid and its uniqueId appears in wrapper.nextId; otherwise it comes from
 * FirstSlideScreenAdManager by the repository's nextId, and the result is then cached weakly. When
 * display is not allowed or no ad is found, super.handle continues the chain.
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper
import java.lang.ref.WeakReference

class FirstSlotSlideScreenAdHandler : FirstSlotInsertable, BaseTopicHandler() {

    companion object {
        private const val TAG = "FirstSlotSlideScreenAdHandler"
    }

    override suspend fun handle(wrapper: FirstSlotWrapper): FirstSlotWrapper {
        val screenAdRepository = wrapper.screenAdRepository
        Logger2.d(TAG, "handle start size: ${wrapper.list.size} ${wrapper.isFromPush} ${wrapper.list.map { "${it.id},${it.title}" }}")
        if (wrapper.isFromPush) {
            Logger2.d(TAG, "handle is from push")
            // 从push拉起时，标记来自push
            val list = wrapper.list
            for (i in list.indices) {
                wrapper.list[i] = wrapper.list[i].copy(isFromPush = true)
            }
            return super.handle(wrapper)
        }
        val canDisplay = FirstSlideScreenAdController.canDisplay(0)
        DebugLogger.logBoolean("canDisplayFirstSlideScreenAdSync result: ", "PictorialFirstSlideScreenAdRepository", canDisplay)
        if (canDisplay) {
            Logger2.d(TAG, "handle can display screen ad")
            var adData: AdData? = null
            val nextId = wrapper.nextId
            LogUtils.i("getAdData nextId: ", nextId, TAG)

            // 优先使用已有的 lastAdRef
            val lastAdData = FirstSlotAdState.lastAdRef?.get()
            // Reuse needs the cached ad to still be reachable, its ad not invalid, and its
            // uniqueId found in a non-null nextId.
            if (lastAdData != null && !AdUtils2.isInvalid(lastAdData.ad) && nextId != null && nextId.containsText(lastAdData.uniqueId, false)) {
                // 已有导流卡广告被使用
                Logger2.d(TAG, "getAdData from last uniqueId: " + lastAdData.uniqueId)
                adData = lastAdData
            } else {
                // 若无，或不符nextId，则从仓库里取
                Logger2.d(TAG, "getAdData from repository")
                LogUtils2.appendAndLog(StringBuilder("findAdDataByNextId nextId: "), screenAdRepository.nextId, "PictorialFirstSlideScreenAdRepository")
                adData = FirstSlideScreenAdManager.getAdData(screenAdRepository.nextId)
                // This is cached even when adData is null, so the next call falls back to the
                // repository again.
                FirstSlotAdState.lastAdRef = WeakReference(adData)
            }

            // 记录使用广告时间
            FirstSwipeAdBlackBox.recordUseAdTime()

            LogUtils2.appendAndLog(
                StringBuilder("handle find adData uniqueId: "), adData?.uniqueId, TAG
            )
            if (adData != null) {
                Logger2.d(TAG, "handle list size: ${wrapper.list.size}")
                val group = adData.fromAdData(false)
                // This wrapper is returned instead of calling super.handle, so a successful insert
                // ends the chain here.
                val newWrapper = wrapper.copy(nextId = group.id)
                wrapper.list.add(1, group)
                insertIntoFirstSlot(TAG, wrapper.list, wrapper)
                Logger2.d(TAG, "incrementTodayShowedFirstSlideScreenAdNum")
                //使用今日广告数加1.
                val curTime = System.currentTimeMillis()
                // Counting is debounced: a call within 300 ms of the last counted one, for example
                // 120 ms later, does not increment the count again.
                if (curTime - FirstSlotAdState.lastShowTime > 300L) {
                    Logger2.d(TAG, "incrementTodayShowedFirstSlideScreenAdNum start")
                    FirstSlotAdState.lastShowTime = curTime
                    screenAdRepository.incrementTodayShowedFirstSlideScreenAdNum()
                }
                return newWrapper
            }
        }
        Logger2.d(TAG, "handle next chain handle")
        return super.handle(wrapper)
    }
}

/*
 * Keeps this view model's copy of the pager's groups and, on an ad update, walks the slots around
 * the shown group to insert slide-screen and tag ads through slot-rule checkers.
 * PictorialAdUpdater holds a pending AdUpdateMessage until execute() marks the viewer as started,
 * then notifyUpdate calls updateAds. On a single-thread executor, updateAds snapshots
 * pictorialList and derives the slot order from the group whose id is pendingId. It calls
 * tryInsertScreenLockAd and/or tryInsertTagAd, which recurse over up to adSlotLimit further
 * positions in the slide direction, and stores the groups back only when something changed.
 * slotConfigs is loaded lazily on the first insert attempt and shared by both ad kinds.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import androidx.lifecycle.viewModelScope
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * State is shared between callers of replacePictorialList, which lock pictorialList, and
 * updateAds, which runs on the single-thread executor.
 */
class PictorialAdViewModel : BaseViewModel() {

    private val pictorialLiveData = MutableLiveData<PictorialRefreshMessage>()
    val pictorialData: LiveData<PictorialRefreshMessage> = pictorialLiveData
    private val tipLiveData = MutableLiveData<String>()
    val tipData: LiveData<String> = tipLiveData
    /**
     * 广告配置列表
     */
    private val slotConfigs = mutableListOf<SlotConfigInfo>()
    /**
     * 滑动加载的图册数量配置
     */
    private val adSlotLimit: Int

    /**
     * The groups as the pager last reported them. It is only replaced as a whole under its own
     * monitor, and updateAds works on a copy of it.
     */
    private val pictorialList = mutableListOf<PictorialGroupData>()
    /**
     * Set at the start of each update from the message's currentImageId; every slot order is
     * counted from the group carrying this id.
     */
    private var pendingId: String? = null
    /** The pager's position among the groups. */
    var currentPosition = 0

    /** Posted when the pager's groups were replaced as a whole. */
    val refreshEvent = MutableLiveData<String>()
    /**
     * Rebuilt at each update from the groups that are not isAdLike, so slide-screen slot orders
     * count content groups only.
     */
    private val realPictorialList = mutableListOf<PictorialGroupData>()
    /**
     * One thread runs every updateAds coroutine, so two updates never touch slotConfigs or
     * realPictorialList at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val idsByPosition = hashMapOf<Int, List<String>>()

    init {
        // Read once at construction; each insert walk visits this many positions after the first
        // one.
        adSlotLimit = SystemParamsManager.getInstance().slideLoadPictorialNum
    }

    private suspend fun loadSlotConfigs() = AdSlotManager.getAdSlotInfo()

    /**
     * 根据第一条数据的位置和最后一个轮播位广告的位置，重新计算轮播位广告的 indexNum
     *
     * @param firstIdPosition 第一条数据的位置
     * @param firstAdLastPosition 列表中最后一个轮播位广告的位置，没有时为 -1
     * @param futureList 数据列表
     * @param firstId 第一条数据的id
     */
    private fun SlotConfigInfo.getDeferredSSAdSlotInfo(
        firstIdPosition: Int,
        firstAdLastPosition: Int,
        futureList: List<PictorialGroupData>,
        firstId: String?
    ): SlotConfigInfo {
        // Example: firstAdLastPosition 5 and firstIdPosition 2 give firstAdOrderNum 4. With
        // indexNum 6 and adFrequency 3, 6-4-1=1 ≤ 3. If the sublist from position 2 has no adType
        // 1 group, realIndexNum becomes 4+3+1=8. If it has one at sublist index 1,
        // firstAdRealOrderNum is 2 < 4 and the config is returned unchanged.
        val list = slideScreenAdSlot
        if (!list.isNullOrEmpty()) {
            val ssAdConfigInfo = getSlideScreenAdSlot_2()
            // 缺少配置的indexNum或广告频率时不做处理
            val orderNumber = ssAdConfigInfo?.indexNum ?: return this
            val adFrequency = adFrequency ?: return this
            if (firstAdLastPosition >= 0) {
                // 最后一个轮播位广告与第一条数据之间的距离对应的广告顺序
                val firstAdOrderNum = kotlin.math.abs(firstAdLastPosition - firstIdPosition) + 1
                // 从第一条数据开始的后半部分列表
                val firstAdPosition =
                    futureList.subList(firstIdPosition, futureList.size)
                Logger2.debug(
                    TAG,
                    "getDeferredSSAdSlotInfo halfDataList.size -> ${firstAdPosition.map { it.id + " - " + it.status?.adType }}"
                )
                // Stays -1 when the sublist holds no adType 1 group, which makes
                // firstAdRealOrderNum 0.
                var targetIndex = -1
                for (index in firstAdPosition.indices) {
                    val target = firstAdPosition[index]
                    if (target.status?.adType == 1) {
                        targetIndex = index
                        break
                    }
                }
                // 后半部分列表中第一个广告的顺序，没有时为 0
                val firstAdRealOrderNum = targetIndex + 1

                Logger2.debug(
                    TAG,
                    "getDeferredSSAdSlotInfo firstId -> $firstId"
                )
                Logger2.debug(
                    TAG,
                    "getDeferredSSAdSlotInfo currentOrderNum -> $orderNumber" +
                            ", adFrequency -> $adFrequency" +
                            ", firstAdOrderNum -> $firstAdOrderNum" +
                            ", firstIdPosition -> $firstIdPosition" +
                            ", firstAdLastPosition -> $firstAdLastPosition"
                )

                // The configured slot is moved only when it lies within one frequency step past
                // the last ad and no later ad already sits before that distance.
                val isDealAdSlot = orderNumber - firstAdOrderNum - 1 <= adFrequency &&
                        (firstAdRealOrderNum < 1 || firstAdRealOrderNum >= firstAdOrderNum)
                if (isDealAdSlot) {
                    val realIndexNum = firstAdOrderNum + adFrequency + 1
                    Logger2.debug(TAG,
                        "getDeferredSSAdSlotInfo realIndexNum -> $realIndexNum")
                    // 用重新计算的顺序替换配置中的 indexNum
                    return copy(
                        slideScreenAdSlot = listOf(ssAdConfigInfo.copy(indexNum = realIndexNum))
                    )
                }
            }
        }

        return this
    }

    /**
     * 判断并插入 tag 类型广告
     *
     * @param index 当前的循环顺序
     * @param pendingId 第一条数据的id
     * @param futureList 数据列表
     * @param realDataList 原始数据列表
     * @param type 查找方向
     * @param count 剩余查找次数
     * @param dataList 带广告的数据列表
     *
     * @return 如果成功插入广告，则返回 true；否则返回 false。
     */
    private suspend fun tryInsertTagAd(
        index: Int,
        pendingId: String?,
        futureList: List<PictorialGroupData>,
        realDataList: MutableList<PictorialGroupData>,
        type: Int,
        count: Int,
        dataList: MutableList<PictorialGroupData>
    ): Boolean {
        // Position in futureList of the group index steps from the pendingId group, or -1 when
        // that group is absent.
        val position = findPosition(index, pendingId, futureList)
        Logger2.debug(
            TAG, "tryInsertTagAd start, position -> $position" +
                    ", index -> $index"
        )

        // Configs load only while the cache is empty, and the tag-config validity check runs only
        // on that load. An empty load leaves the cache empty, so the next call loads again.
        if (slotConfigs.isEmpty()) {
            val slotConfigs = loadSlotConfigs()
            this.slotConfigs.clear()
            this.slotConfigs.addAll(slotConfigs)
            if (slotConfigs.firstOrNull { it.isTagAdConfig() }?.tagTaConfigIssValid != true) {
                Logger2.debug(TAG, "tryInsertTagAd tagAdConfig is inValid")
                return false
            }
        }

        // An out-of-range position ends the whole walk here, without recursing to further
        // positions.
        val isNeedTry = (position < 0 || position >= futureList.size)
        if (isNeedTry) {
            return false
        }

        val config = slotConfigs.firstOrNull {
            it.isTagAdConfig()
        }
        // adType 2 selects the ext-slot match; index is the slot order relative to the first
        // group, and position is its place in futureList.
        val isNeedDealSlot = isNeedDealSlot(
            config, 2, index, position, futureList
        )

        val checker = TagSlotChecker(
            position, index, futureList, realDataList, dataList
        )

        Logger2.debug(TAG, "tryInsertTagAd, isNeedDealSlot -> $isNeedDealSlot")

        // Each check's result is stored before it is ORed, so all three strategies (14, 18, 0) run
        // in that order whatever the earlier ones return.
        val isInsert = if (isNeedDealSlot) {
            checker.strategy = SlotRule(14)
            val isInsertTitle = checker.check()
            checker.strategy = SlotRule(18)
            val isInsertImage = checker.check()
            checker.strategy = SlotRule(0)
            val result = isInsertImage || isInsertTitle
            checker.check() || result
        } else {
            false
        }

        // The recursive call sits left of ||, so it always runs. Starting at index 2 with count 3
        // moving forward, positions 2, 3, 4 and 5 are tried unless one falls out of range first.
        return when {
            // 方向为 1 且仍有次数时，继续尝试下一个位置
            type == 1 && (count > 0) -> {
                tryInsertTagAd(
                    index + 1,
                    pendingId, futureList, realDataList, type, count - 1, dataList
                ) || isInsert
            }

            // 方向为 0 且仍有次数时，继续尝试上一个位置
            (type == 0) && (count > 0) -> {
                tryInsertTagAd(
                    index - 1,
                    pendingId, futureList, realDataList, type, count - 1, dataList
                ) || isInsert
            }

            else -> isInsert
        }
    }

    /**
     * 判断并插入轮播位广告，插入前会按列表中已有的广告调整配置的广告顺序
     *
     * @param index 当前的循环顺序
     * @param pendingId 第一条数据的id
     * @param futureList 数据列表
     * @param realDataList 原始数据列表
     * @param dataList 带广告的数据列表
     * @param sourceData 已展示的数据
     * @param type 查找方向
     * @param count 剩余查找次数
     *
     * @return 如果成功插入广告，则返回 true；否则返回 false。
     */
    private suspend fun tryInsertScreenLockAd(
        index: Int,
        pendingId: String?,
        futureList: List<PictorialGroupData>,
        realDataList: MutableList<PictorialGroupData>,
        dataList: List<PictorialGroupData>,
        sourceData: List<PictorialGroupData>,
        type: Int,
        count: Int
    ): Boolean {
        // Same offset lookup as for tag ads.
        val position = findPosition(index, pendingId, futureList)
        Logger2.debug(
            TAG, "tryInsertScreenLockAdStart, position -> $position" +
                    ", index -> $index" +
                    ", count -> $count" +
                    ", direction -> $type"
        )

        // Same lazy load as tryInsertTagAd, here gated on the screen-lock config's validity.
        if (slotConfigs.isEmpty()) {
            val slotConfigs = loadSlotConfigs()
            this.slotConfigs.clear()
            this.slotConfigs.addAll(slotConfigs)
            if (slotConfigs.firstOrNull { it.isScreenLockAdConfig() }?.screenLockAdConfigIsValid != true) {
                Logger2.debug(TAG, "tryInsertScreenLockAd screenAdConfig is inValid")
                return false
            }
        }

        // 获取当前对应的广告配置，并调整轮播位广告的顺序
        var config = slotConfigs.firstOrNull {
            it.isScreenLockAdConfig()
        }
        // The adjusted config is a local copy, and slotConfigs keeps the stored one, so each call
        // recomputes from the original indexNum.
        config?.let {
            if (futureList.isEmpty()) {
                return@let
            }

            val slideScreenAdSlot = it.slideScreenAdSlot
            if (slideScreenAdSlot.isNullOrEmpty()) {
                return@let
            }

            // When pendingId is not found, position 0 is used as the first group.
            val firstIdPosition = findIndexOfId(pendingId, futureList)

            val dealFirstId = firstIdPosition.takeIf { it >= 0 } ?: 0
            val newConfig = it.getDeferredSSAdSlotInfo(
                dealFirstId,
                futureList.indexOfLast {
                    it.status?.adType == 12
                },
                futureList,
                pendingId
            )

            config = newConfig
        }

        return if (position >= 0 && position < futureList.size) {
            var isInsert = false
            // 当前数据在原始数据列表中的下标
            val realIndex = findRealIndex(realDataList, futureList[position], pendingId)
            // 当前数据在原始数据列表中的位置
            val realPosition = if (realIndex != null) findPosition(
                realIndex, pendingId, realDataList
            ) else null
            Logger2.debug(
                TAG,
                "tryInsertScreenLockAd, title -> ${futureList[position].title}, " +
                        "id -> ${futureList[position].id}, adType -> ${futureList[position].status?.adType}"
            )
            // 打印日志数据
            Logger2.verbose(TAG,
                "tryInsertScreenLockAd, dataList -> ${futureList.map {
                    "${it.id} - ${it.title} - ${it.status?.adType} - ${it.isTop}"
                }}")
            Logger2.verbose(TAG,
                "tryInsertScreenLockAd, realDataList -> ${realDataList.map {
                    "${it.id} - ${it.title} - ${it.status?.adType} - ${it.isTop}"
                }}")
            Logger2.debug(
                TAG,
                "tryInsertScreenLockAd, realPosition -> $realPosition, " +
                        "realIndex -> $realIndex,"
            )
            // Judged on realDataList, so ads already present do not shift the slide-screen slot
            // order.
            isInsert = isNeedDealSlot(
                config, 1, realIndex, realPosition, realDataList
            )

            // The checker works on the mutable groups copy (dataList) alongside the unchanged
            // snapshot (sourceData).
            val checker = ScreenLockSlotChecker(
                position, index, dataList, sourceData,
                1
            )

            Logger2.debug(
                TAG,
                "tryInsertScreenLockAd, position -> $position" +
                        ", index -> $index" +
                        ",  isNeedDealSlot -> $isInsert"
            )

            // All three strategies run, 14, then 1, then the frequency check built from the
            // possibly adjusted config, because each result is taken before it is ORed.
            isInsert = if (isInsert) {
                checker.strategy = SlotRule(14)
                val isInsertTitle = checker.check()
                checker.strategy = SlotRule(1)
                val isInsertAd = checker.check()
                // 广告频率校验策略
                checker.strategy = ConfigWrapper(config?.adFrequency)
                val result = isInsertTitle || isInsertAd
                val result2 = checker.check() || result
                result2
            } else {
                false
            }

            when {
                // 方向为 1 且仍有次数时，继续尝试下一个位置
                type == 1 && (count > 0) -> {
                    // As for tag ads, the recursion always runs first and visits at most count
                    // further positions.
                    tryInsertScreenLockAd(
                        index + 1,
                        pendingId,
                        futureList,
                        realDataList,
                        dataList, sourceData, type, count - 1
                    ) || isInsert
                }

                // 方向为 0 且仍有次数时，继续尝试上一个位置
                (type == 0) && (count > 0) -> {
                    tryInsertScreenLockAd(
                        index - 1,
                        pendingId,
                        futureList,
                        realDataList,
                        dataList,
                        sourceData,
                        type,
                        count - 1,
                    ) || isInsert
                }

                else -> isInsert
            }
        } else {
            // A position outside futureList stops the walk and reports no insert.
            return false
        }
    }

    internal companion object {
        private const val TAG = "PictorialAdViewModel"

        /**
         * Returns a new PictorialAdViewModel for any requested class; the cast to T is unchecked.
         */
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PictorialAdViewModel() as T
            }
        }

        /**
         * @param info 广告配置信息
         * @param adType 数据类型，轮播位广告为 1，tag 广告为 2
         * @param currentOrderNum 是当前广告正常顺序中的index
         * @param currentPicPosition 数据列表的位置
         * @param picList 对应的数据列表
         * @return true=需要处理当前广告，false=不处理
         */
        private fun isNeedDealSlot(
            info: SlotConfigInfo?,
            adType: Int,
            currentOrderNum: Int?,
            currentPicPosition: Int?,
            picList: List<PictorialGroupData>,
        ): Boolean {
            // A missing order, or a position outside picList, never needs handling.
            if (currentOrderNum == null ||
                currentPicPosition == null ||
                currentPicPosition < 0 ||
                currentPicPosition >= picList.size
            ) {
                return false
            }

            var isNeedDealSlot = false
            // A 1-based slot order: index 0 gives 1, and index -2 gives 3.
            val orderNum = kotlin.math.abs(currentOrderNum) + 1
            val isAdSlot = if (info == null) {
                false
            } else {
                // Types 1 and 8 match the order slots, 2 and 9 the ext slots; any other type never
                // matches by configuration.
                when (adType) {
                    1, 8 -> SlotMatcher.matchesOrderSlot(info, orderNum)
                    2, 9 -> SlotMatcher.matchesExtSlot(info, orderNum)
                    else -> false
                }
            }
            Logger2.debug(
                TAG, "isNeedDealSlot, isAdSlot -> $isAdSlot" +
                        ", orderNum -> $orderNum"
            )

            if (isAdSlot) {
                return true
            }

            Logger2.info(
                TAG, "isNeedDealSlot, position -> $currentPicPosition" +
                        ", pictorialData.adType -> ${picList[currentPicPosition].status?.adType}"
            )
            // 对应位置已是同类型广告或类型 12 的广告时需要处理
            if (picList[currentPicPosition].status?.adType == adType
                || picList[currentPicPosition].status?.adType == 12
            ) {
                return true
            }

            // tag 广告时，相邻数据为轮播位广告则按调整后的顺序再判断一次
            val nextPosition = if (orderNum < 0) {
                currentPicPosition + 1
            } else {
                currentPicPosition - 1
            }

            // Only tag ads get this second match, and only when the neighbouring group is a
            // slide-screen ad.
            if (adType == 2 && nextPosition in picList.indices
                && picList[nextPosition].status?.adType == 1
            ) {
                val tagPosition = if (orderNum < 0) {
                    kotlin.math.abs(currentOrderNum) + 2
                } else {
                    kotlin.math.abs(currentOrderNum)
                }
                // 判断tag广告是否匹配广告位置
                if (info != null) {
                    isNeedDealSlot = SlotMatcher.matchesExtSlot(info, tagPosition)
                }
            }

            return isNeedDealSlot
        }
    }

    /**
     * The pager's ad update ([PictorialAdUpdater]): the slots around the group shown, counted from
     * the group that the viewer opened with, are checked by the slot rules on this view model's
     * copy of the groups, forward after a slide to the right, backward after one to the left
     * (the slide-screen ads' slots for update types 1 and 3, the tag ads' for 2 and 3); the groups
     * as the rules leave them stay this view model's copy.
     */
    fun updateAds(message: AdUpdateMessage) {
        // Runs off the main thread on the single executor; viewModelScope cancels it when the view
        // model is cleared.
        viewModelScope.launch(executor.asCoroutineDispatcher()) {
            pendingId = message.currentImageId
            // groups is the working copy that the checkers may change; futureList is a frozen
            // snapshot used for positions and orders.
            val groups = synchronized(pictorialList) { pictorialList.toMutableList() }
            val futureList = groups.toList()
            realPictorialList.clear()
            realPictorialList.addAll(groups.filter { !it.isAdLike })
            val first = findIndexOfId(pendingId, futureList)
            // Without the opening group, no slot order can be derived, so nothing is tried.
            if (first < 0) {
                Logger2.debug(TAG, "updateAds, first id not among the groups")
                return@launch
            }
            // Example: currentPosition 7 with the opening group at 4 gives index 3, the fourth
            // slot from it.
            val index = currentPosition - first
            // LEFT walks backward; any other direction, null included, walks forward.
            val type = if (message.slideDirection == RefreshDirection.LEFT) 0 else 1
            var changed = false
            if (message.updateType == 1 || message.updateType == 3) {
                // For update type 3 slide-screen ads go first, so tag checks see groups already
                // changed by them while positions still come from futureList.
                changed = tryInsertScreenLockAd(index, pendingId, futureList, realPictorialList, groups, futureList, type, adSlotLimit) || changed
            }
            if (message.updateType == 2 || message.updateType == 3) {
                changed = tryInsertTagAd(index, pendingId, futureList, realPictorialList, type, adSlotLimit, groups) || changed
            }
            Logger2.debug(TAG, "updateAds, updateType -> ${message.updateType}, changed -> $changed")
            // The groups are written back, item by item as copies, only when some check reported
            // an insert.
            if (changed) {
                replacePictorialList(groups)
            }
        }
    }

    /** The place of the group [index] groups from the group [pendingId] in [list]; -1 when that group is absent. */
    private fun findPosition(index: Int, pendingId: String?, list: List<PictorialGroupData>): Int {
        // Example: the pendingId group at 4 and index -2 give 2. The result may fall outside list;
        // callers check the range.
        val first = findIndexOfId(pendingId, list)
        return if (first < 0) -1 else first + index
    }

    /**
     * Returns -1 when no group has the id; a null id matches a group whose id is null.
     */
    private fun findIndexOfId(id: String?, list: List<PictorialGroupData>): Int = list.indexOfFirst { it.id == id }

    /** How many groups [data] stands from the group [pendingId] in [list]; null when either is absent. */
    private fun findRealIndex(list: List<PictorialGroupData>, data: PictorialGroupData, pendingId: String?): Int? {
        // Example: first at 1 and data at 4 give 3.
        val first = findIndexOfId(pendingId, list)
        val index = findIndexOfId(data.id, list)
        return if (first < 0 || index < 0) null else index - first
    }

    /** The pager's groups as they stand (copies). */
    fun updateDataList(list: List<PictorialGroupData>) = replacePictorialList(list.toMutableList())

    internal fun replacePictorialList(realDataList: MutableList<PictorialGroupData>) {
        // Groups are copied before the lock is taken, so the lock covers only the swap.
        val insertData = realDataList.map { it.copy() }
        synchronized(pictorialList) {
            pictorialList.clear()
            pictorialList.addAll(insertData)
        }
    }
}

/**
 * An ad update of the main viewer's pager (PictorialViewPagerHelper.dealAdUpdate): 1 the
 * slide-screen ads' slots, 2 the tag ads', 3 both, 0 a reload; [data] is the group shown,
 * [currentImageId] the picture that the viewer opened with (its slots count from it).
 */
data class AdUpdateMessage(
    var updateType: Int,
    val viewModel: PictorialAdViewModel,
    val data: PictorialGroupData,
    val currentImageId: String?,
    val slideDirection: RefreshDirection?
)

/**
 * Keeps the pager's pending ad update ([cacheUpdateMessage], which the helper merges) and hands it
 * to the ad view model once the viewer is created ([execute], the pager's lifecycle); an update
 * asked for earlier waits until then. A done update is kept no longer, so the next one is made
 * even when it is equal; [setForceUpdate] (the pager's groups replaced) drops the pending one.
 */
class PictorialAdUpdater {
    /**
     * Volatile because the helper writes the pending update directly, outside the synchronized
     * methods.
     */
    @Volatile
    var cacheUpdateMessage: AdUpdateMessage? = null

    /**
     * Once execute sets it, it stays true for this updater's life.
     */
    private var isStarted = false

    @Synchronized
    fun setForceUpdate(force: Boolean) {
        if (force) {
            // A replaced set of groups makes the pending update meaningless, so it is dropped.
            cacheUpdateMessage = null
        }
    }

    @Synchronized
    fun execute() {
        // Marks the viewer started first, so notifyUpdate of the pending update goes through.
        isStarted = true
        cacheUpdateMessage?.let { notifyUpdate(it) }
    }

    @Synchronized
    fun notifyUpdate(message: AdUpdateMessage) {
        // This method does not store the message; only an update already in cacheUpdateMessage is
        // run by execute.
        if (!isStarted) {
            Logger2.d("PictorialAdUpdater", "notifyUpdate waits for the viewer, updateType -> ${message.updateType}")
            return
        }
        // Cleared before dispatch, so a later execute does not repeat a finished update.
        cacheUpdateMessage = null
        message.viewModel.updateAds(message)
    }
}

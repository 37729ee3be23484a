package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo

/**
 * A rule of the pager's ad slots (the strategies' base, BaseStrategy): what the ad at the
 * context's position may do, as a [StrategyAddStatus] value. `ConfigWrapper` (with the slide
 * interval as its target) is the first-swipe ad interval rule.
 */
interface AdStrategy {
    fun checkAddStatus(context: StrategyContext): Int
}

/** The answers of an [AdStrategy] (BaseStrategy.StrategyAddStatus, by the values the rules return). */
object StrategyAddStatus {
    const val DO_NOT = 2
    const val DELETE = 4
}

/**
 * What a rule looks at: the position in the list of groups, the list, the ids that no rule may
 * touch and the ad type of the slot (1 the slide-screen ad, 2 the tag ad).
 */
class StrategyContext(
    @JvmField val position: Int,
    @JvmField val dataList: List<PictorialGroupData>,
    @JvmField val excludedIds: Set<String>,
    @JvmField val adType: Int
)

/**
 * Runs one rule at a time ([strategy]) on the slot at [position] of [dataList] (the groups with
 * their ads): a DELETE takes the ad of this slot's type out of the list; true when the list
 * changed.
 */
open class AdSlotChecker(
    @JvmField val position: Int,
    @JvmField val index: Int,
    @JvmField val dataList: MutableList<PictorialGroupData>,
    @JvmField val adType: Int
) {
    var strategy: AdStrategy? = null

    fun check(): Boolean {
        val rule = strategy ?: return false
        if (position !in dataList.indices) {
            return false
        }
        val status = rule.checkAddStatus(StrategyContext(position, dataList.toList(), emptySet(), adType))
        Logger2.debug("AdSlotChecker", "check index -> $index, position -> $position, status -> $status")
        if (status == StrategyAddStatus.DELETE && dataList[position].status?.adType == adType) {
            dataList.removeAt(position)
            return true
        }
        return false
    }
}

/** The tag ad's slot (ad type 2) at [position] of the pager's groups [futureList]. */
class TagSlotChecker(
    position: Int,
    index: Int,
    val futureList: List<PictorialGroupData>,
    val realDataList: MutableList<PictorialGroupData>,
    dataList: MutableList<PictorialGroupData>
) : AdSlotChecker(position, index, dataList, 2)

/**
 * The slide-screen ad's slot (ad type [adType], 1) at [position] of the groups shown [sourceData];
 * a rule's change is made in [dataList] itself when it is a mutable list.
 */
class ScreenLockSlotChecker(
    position: Int,
    index: Int,
    dataList: List<PictorialGroupData>,
    val sourceData: List<PictorialGroupData>,
    adType: Int
) : AdSlotChecker(position, index, dataList as? MutableList<PictorialGroupData> ?: dataList.toMutableList(), adType)

/**
 * The first commit's other slot rules (its merged rule class of kinds 14 and 18, whose name
 * `ChunkedFetcher` the Room chunk loader holds in this build, and `ValueStrategy`,
 * `SequenceStrategy`): no file holds what they check, so each leaves its slot as it is.
 */
class SlotRule(@JvmField val kind: Int) : AdStrategy {
    override fun checkAddStatus(context: StrategyContext): Int = StrategyAddStatus.DO_NOT
}

/**
 * Whether an order number (1-based, counted from the pager's first group) is an ad slot: a
 * slide-screen slot is one of the layers' order numbers (indexNum), then one every adFrequency
 * groups after the last of them; a tag slot is the tag layer's beginIndex, then one every
 * adFrequency groups. Both stop after adNum slots when the config gives one.
 */
object SlotMatcher {
    @JvmStatic
    fun matchesOrderSlot(info: SlotConfigInfo, orderNum: Int): Boolean {
        val layers = info.sortScreenLockAdConfigList.mapNotNull { it.indexNum }
        if (layers.isEmpty()) {
            return false
        }
        if (orderNum in layers) {
            return info.adNum == null || layers.indexOf(orderNum) < info.adNum
        }
        val last = layers.last()
        val step = (info.adFrequency ?: return false) + 1
        if (orderNum <= last || (orderNum - last) % step != 0) {
            return false
        }
        val count = layers.size + (orderNum - last) / step
        return info.adNum == null || count <= info.adNum
    }

    @JvmStatic
    fun matchesExtSlot(info: SlotConfigInfo, orderNum: Int): Boolean {
        val layer = info.tagAdSlot?.firstOrNull() ?: return false
        val begin = layer.beginIndex ?: return false
        val step = (layer.adFrequency ?: info.adFrequency ?: 0) + 1
        if (orderNum < begin || (orderNum - begin) % step != 0) {
            return false
        }
        val adNum = layer.adNum ?: info.adNum
        return adNum == null || (orderNum - begin) / step < adNum
    }
}

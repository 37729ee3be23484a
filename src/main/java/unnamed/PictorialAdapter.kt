/*
 * Feeds a carousel pager with PictorialGroupData pages, choosing a holder kind for each item from
 * its game info, topic info, ad type, promotion purpose and style. getItemViewType turns an item
 * into a number, createItemViewHolder builds the holder for that number, and bindItem hands the
 * item to the holder together with settings the adapter shares with every page: nav bar height,
 * listeners, lifecycle owner and source id. Deletions and collect toggles edit a copy of the data
 * and pass the whole list to setItems, so the diff callback decides which pages rebind. A payload
 * of 1 refreshes only the favored state of a picture page.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager
import com.dorbebex.pictorial.util.FeedbackManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

@NBSInstrumented
class PictorialAdapter(
    clickListener: PictorialEventListener, loadListener: PictorialEventListener,
    isServerPreload: Boolean, feedbackContext: LifecycleOwner?, adSlotConfig: ContainerListener?,
    firstPosition: Int, sourceId: String?
) :
    CarouselViewPager.CarouselAdapter<PictorialGroupData, ViewHolder>(PictorialDiffCallback, isServerPreload) {

    @JvmField
    val clickListener: PictorialEventListener

    @JvmField
    val loadListener: PictorialEventListener

    /**
     * Each PictorialView gets this value when it is bound, so a later change reaches only pages
     * bound after it.
     */
    var adminCallback: AdminCallback? = null

    /**
     * Read in bindItem and handed to setData for picture pages only.
     */
    var isPictorialLoading: Boolean = false

    /**
     * Holds the job of the latest feedback timer. Each new feedback request from a picture page
     * cancels this job before it stores a new one.
     */
    @JvmField
    var feedbackJob: CompletableJob? = null

    /**
     * When this is null, no feedback timer is posted, but a new job is still created and stored.
     */
    @JvmField
    val feedbackContext: LifecycleOwner?

    @JvmField
    val adSlotConfig: ContainerListener?

    @JvmField
    val firstPosition: Int

    @JvmField
    val sourceId: String?

    @JvmField
    val weakHolders: ArrayList<WeakReference<ViewHolder?>?>

    @JvmField
    val pendingCount: AtomicInteger

    /**
     * Every holder kind except topics receives this height when it is bound.
     */
    @JvmField
    var navBarHeight: Int

    /** Counts the pages still loading their pictures (the holders' setPictorialLoading). */
    val setPictorialLoading: (Boolean) -> Unit =
        ActiveCountListener(1, this, PictorialAdapter::class.java, "setPictorialLoading", "setPictorialLoading(Z)V", 0)

    init {
        this.clickListener = clickListener
        this.loadListener = loadListener
        this.feedbackContext = feedbackContext
        this.adSlotConfig = adSlotConfig
        this.firstPosition = firstPosition
        this.sourceId = sourceId
        this.weakHolders = ArrayList()
        this.pendingCount = AtomicInteger(0)
        this.navBarHeight = StatusBarUtils.getNavBarHeight()
    }

    /**
     * The holder is checked against each kind in turn. A holder that matches none of them is left
     * unbound. For picture pages the first-page flag is true only when position equals
     * firstPosition; for example, with firstPosition 0 only the page bound at position 0 gets it.
     */
    override fun bindItem(holder: ViewHolder, data: PictorialGroupData, position: Int) {
        if (holder is PictorialViewHolder) {
            holder.pictorialView.setData(
                data,
                this.navBarHeight,
                this.clickListener,
                this.loadListener,
                holder.isCompact,
                this.isPictorialLoading,
                holder.hasMultiSlots,
                this.feedbackContext,
                this.adSlotConfig,
                position == this.firstPosition,
                this.sourceId
            )
            // This is set after setData, so the view holds the adapter's current callback once
            // binding ends.
            holder.pictorialView.adminCallback = this.adminCallback
        } else if (holder is DownloadAdViewHolder) {
            // The pager shows the pages on screen: not the screenshot that the OS render takes.
            holder.bind(data, this.navBarHeight, false, this.setPictorialLoading)
        } else if (holder is JumpAdViewHolder) {
            holder.bind(data, this.navBarHeight, false, this.setPictorialLoading)
        } else if (holder is ScreenLockAdViewHolder) {
            holder.bind(data, this.navBarHeight, false, this.setPictorialLoading)
        } else if (holder is ReserveAdViewHolder) {
            holder.bind(data, this.navBarHeight, false, this.setPictorialLoading)
        } else if (holder is GamePictorialViewHolder) {
            // Game pages get neither a loading callback nor the false flag that the ad holders
            // receive.
            holder.bind(data, this.navBarHeight)
        } else if (holder is AdJumpPictorial3ViewHolder) {
            holder.bind(data, this.navBarHeight, false, this.setPictorialLoading)
        } else if (holder is TopicsViewHolder) {
            holder.bind(data, this.setPictorialLoading)
        }
    }

    /**
     * The numbers come from getItemViewType. Type 1 builds a download holder with its flag true
     * and type 3 with it false. Types 4, 9 and any unlisted number fall to the picture holder,
     * where 4 sets isCompact and 9 sets hasMultiSlots.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        LogUtil.d("PictorialAdapter", "onCreateViewHolder: viewType: " + viewType)
        val inflater = LayoutInflater.from(parent.context)
        val holder: ViewHolder
        when (viewType) {
            1, 3 -> holder =
                DownloadAdViewHolder(DownloadAdItemBinding.inflate(inflater, parent), viewType == 1)

            2 -> {
                holder = JumpAdViewHolder(
                    ItemPictorialAdJumpBinding.inflate(inflater, parent)
                )
                // Only jump-ad holders are recorded. Each one is held through a WeakReference, so
                // the list does not keep a holder alive by itself.
                weakHolders.add(WeakReference(holder))
            }

            5 -> holder =
                ScreenLockAdViewHolder(ScreenLockBinding.inflate(inflater, parent))

            6, 7 -> holder =
                ReserveAdViewHolder(ReserveAdBinding.inflate(inflater, parent))

            // This is the only binding here that passes attachToParent as false explicitly.
            8 -> holder = GamePictorialViewHolder(
                ItemPictorialGameBinding.inflate(inflater, parent, false),
                this.clickListener, this.loadListener,
                this.feedbackContext, this.sourceId
            )

            10 -> holder =
                AdJumpPictorial3ViewHolder(JumpAdPictorial3Binding.inflate(inflater, parent))

            11 -> holder = TopicsViewHolder(
                TopicsViewBinding.inflate(inflater, parent),
                this.clickListener, this.loadListener,
                this.feedbackContext, true
            )

            else -> holder = PictorialViewHolder(
                PictorialView(
                    parent,
                    this.setPictorialLoading,
                    false,
                    false,
                    { imageId: String, groupId: String ->
                        this.feedbackJob?.cancel(null)
                        // A fresh Job for each request, so cancelling the previous feedbackJob
                        // does not touch the new timer.
                        val job = Job()
                        this.feedbackJob = job
                        this.feedbackContext?.let { lifecycleOwner ->
                            with(FeedbackManager) {
                                // The condition is true only when clickListener is a
                                // BasePictorialActivity whose interceptClick returns true;
                                // otherwise it is false.
                                lifecycleOwner.lifecycleScope.postTimerFeedback(
                                    job,
                                    condition = { (clickListener as? BasePictorialActivity<*, *, *>)?.interceptClick() ?: false },
                                    imageId = imageId,
                                    groupId = groupId
                                )
                            }
                        }
                    }),
                viewType == 4,
                viewType == 9
            )
        }
        return holder
    }

    /**
     * The pager position is mapped through toRealPosition before the list is indexed.
     */
    override fun getItemViewType(position: Int): Int {
        val adData = this.data
        val realPosition: Int = toRealPosition(position)
        LogUtil.d(
            "PictorialAdapter",
            "position: " + position + " realPosition: " + realPosition + " list.size: " + adData.size
        )
        // A real position outside the list, whether negative or past the end, falls back to the
        // plain picture type 0.
        if (adData.size <= realPosition || realPosition < 0) {
            return 0
        }
        val item = adData[realPosition] as PictorialGroupData
        val adType = if (item.status != null) item.status!!.adType else null
        val gameInfo = item.gameInfo
        val topicJumpInfo = item.topicInfo
        LogUtil.d("PictorialAdapter", "adType: $adType imageId: ${item.id}")
        // Game items are decided before ad type is looked at. With viewType 1 the result is 8 and
        // with viewType 2 it is 9, each only while its AdSlotManager switch is on; every other
        // case gives 0.
        if (gameInfo != null) {
            // The game's slot type (viewType) is its style: 1 a page of its own, 2 a picture page
            // with the game's label; the slide scene's switch of that style decides.
            if (gameInfo != null && item.viewType == 1) {
                return if (AdSlotManager.fullscreenGameAdEnabled()) 8 else 0
            } else if (gameInfo != null && item.viewType == 2) {
                return if (AdSlotManager.tagGameAdEnabled()) 9 else 0
            } else {
                return 0
            }
        } else if (topicJumpInfo != null) {
            // A bright topic is shown as an ordinary picture page (0), and any other topic gets
            // the topics holder (11).
            return if (topicJumpInfo.isBrightTopic) 0 else 11
        }
        // Ad types 12, 8 and 1 are split by promotion purpose. Purpose 0 gives 1 with style 2 and
        // 6 otherwise. Purpose 4 gives 3 or 7. Purposes 1, 2 and 103 give 2 for style 2, 10 for
        // style 3 and 5 for any other style. Every other purpose gives 5. Ad types 9 and 2 give 4.
        return if ((adType != null && adType == 12) || (adType != null && adType == 8) || (adType != null && adType == 1)) {
            // A missing expressAd makes the purpose null, which matches no listed case and gives
            // 5.
            val promotionPurpose = item.status!!.expressAd?.promotionPurpose
            val style = item.status!!.style == 2
            LogUtil.d(
                "PictorialAdapter",
                "getItemViewType promotionPurpose: $promotionPurpose  isOldStyle: $style"
            )
            when (promotionPurpose) {
                0 -> if (style) 1 else 6
                4 -> if (style) 3 else 7
                1, 2, 103 -> when (item.status!!.style) {
                    2 -> 2
                    3 -> 10
                    else -> 5
                }

                else -> 5
            }
        } else if ((adType != null && adType == 9) || (adType != null && adType == 2)) {
            4
        } else {
            0
        }
    }

    /**
     * Nulls are dropped and the positions sorted. The items are all read from the copy before any
     * removal, so removing one does not shift the indices of the rest. An index outside the copy
     * throws from ArrayList.get. An empty list still calls setItems with an unchanged copy.
     */
    fun deletePositions(list: ArrayList<Int>) {
        // Edits go to a copy of items, and setItems then applies the whole new list through the
        // diff callback.
        val dataList = ArrayList(this.data)
        val sortedList: List<Int> = list.filterNotNull().sorted()
        val result: MutableList<PictorialGroupData?> = ArrayList<PictorialGroupData?>()
        for (position in sortedList) {
            LogUtil.d("PictorialAdapter", "delete Data position：$position")
            result.add(dataList.get(position) as PictorialGroupData?)
        }
        dataList.removeAll(result)
        this.setItems(dataList)
    }

    /**
     * The returned indices belong to the list as it was before the removal. For example, matches
     * at 1 and 4 return [1, 4].
     */
    fun removeById(id: String): ArrayList<Int> {
        val picData = ArrayList(this.data)
        val tempPositionList = ArrayList<Int>()
        for ((index, item) in picData.withIndex()) {
            if ((item as PictorialGroupData).id == id) {
                tempPositionList.add(index)
            }
        }
        this.deletePositions(tempPositionList)
        return tempPositionList
    }

    /**
     * The call does nothing when the height is unchanged. Otherwise every bound page is rebound,
     * because most holder kinds take the height at bind time.
     */
    fun setNavBarHeight(height: Int) {
        if (this.navBarHeight != height) {
            LogUtil.d("PictorialActivity", "enter resetNavBarHeight:$height,${this.navBarHeight}")
            this.navBarHeight = height
            this.notifyDataSetChanged()
        }
    }

    /**
     * Here position indexes data directly, without toRealPosition. The method returns null when
     * the id at that index differs or when the state already matches, and the updated item
     * otherwise. A null favoredState always toggles.
     */
    fun updateCollectStatus(
        position: Int,
        id: String,
        favoredState: Any?
    ): PictorialGroupData? {
        val data = ArrayList(this.data)
        val pictorialGroupData = data.get(position) as PictorialGroupData
        if (id != pictorialGroupData.id) {
            LogUtil.d(
                "PictorialAdapter",
                "Failed to update Collect Status: " + pictorialGroupData.isCollected
            )
            return null
        }
        val lastFavoredState = pictorialGroupData.isCollected
        LogUtil.d(
            "PictorialAdapter",
            "update Collect Status, last: $lastFavoredState, $favoredState"
        )
        if (favoredState != null && favoredState == lastFavoredState) {
            return null
        }
        val size = pictorialGroupData.collectionNum
        // Collecting adds one to collectionNum and un-collecting subtracts one; for example
        // collectionNum 5 with isCollected false becomes 6 and true.
        val updatedData = pictorialGroupData.copy(
            collectionNum = if (!lastFavoredState) size + 1 else size - 1,
            isCollected = !lastFavoredState
        )
        // Replacing the item in the copy and calling setItems lets the diff callback rebind only
        // what changed.
        data.set(position, updatedData)
        this.setItems(data)
        return updatedData
    }

    /**
     * Empty payloads get a full bind. Otherwise only the first payload is looked at, and anything
     * other than 1 on a picture holder is ignored.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        // Tags the row with its position for the instrumentation library before any binding.
        NBSActionInstrumentation.setRowTagForList(holder as Any, position)
        LogUtil.d(
            "PictorialAdapter",
            "onBindViewHolder holder: $holder  position: $position payloads: $payloads"
        )
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            val payload = payloads.first()
            if (holder is PictorialViewHolder && payload == 1) {
                val realPosition = this.toRealPosition(position)
                val list = this.data
                LogUtil.d(
                    "PictorialAdapter",
                    "onBindViewHolder realPosition: $realPosition list.size: ${list.size}"
                )
                // The same bounds check as getItemViewType, so a stale position leaves the page as
                // it is.
                if (list.size > realPosition && realPosition >= 0) {
                    val data = list.get(realPosition) as PictorialGroupData
                    holder.pictorialView.pictorialData = data
                    holder.pictorialView.updateFavoredState()
                }
            }
        }
    }

    /**
     * Forwards each PictorialPageHolder call to its PictorialView.
     */
    inner class PictorialViewHolder(
        val pictorialView: PictorialView,
        val isCompact: Boolean,
        val hasMultiSlots: Boolean
    ) :
        ViewHolder(pictorialView.getRootView()), PictorialPageHolder {
        override fun adjustGuideHeight() {
            this.pictorialView.adjustGuideHeight()
        }

        override fun startGuideAnimation() {
            this.pictorialView.startGuideAnimation()
        }

        override val isCollectionLabelVisible: Boolean
            get() = this.pictorialView.isCollectionLabelVisible()
    }
}

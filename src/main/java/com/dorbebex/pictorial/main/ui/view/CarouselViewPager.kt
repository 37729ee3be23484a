/*
 * Wraps a ViewPager2 in a FrameLayout to show a carousel. When looping, the adapter pads the list
 * with a copy of the last item in front and the first item at the end, so pager positions differ
 * from data positions. CarouselAdapter keeps both lists and submits the padded one to an
 * AsyncListDiffer. The outer view converts between the two kinds of position through
 * toRealPosition and setCurrentItemInternal. Touch handling compares the down and up x coordinates
 * to call SwipeCallback, swapping next and previous in right-to-left layouts, and every event
 * still reaches the pager.
 */
package com.dorbebex.pictorial.main.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.hihonor.magazine.R
import com.dorbebex.pictorial.common.widget.SheetState

import unnamed.ActivityUtil
import unnamed.CarouselListListener
import unnamed.DiffBackgroundExecutor
import unnamed.DiffMainExecutor
import unnamed.LogUtil

@Suppress("MemberVisibilityCanBePrivate")
class CarouselViewPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Supplies the state returned by getUiState; until it is replaced it always yields
     * SheetState.Idle.instance.
     */
    var uiStateProvider: () -> SheetState = { SheetState.Idle.instance }
    @JvmField internal var viewPager: ViewPager2? = null
    private var pageChangeListener: CarouselPageChangeListener? = null
    private var swipeCallback: SwipeCallback? = null
    @JvmField internal var isLooping = false  // 是否开启循环

    @JvmField internal var pendingItemCount: Int? = null
    @JvmField internal val pendingTasks = mutableListOf<ViewPager2.OnPageChangeCallback>()
    @JvmField internal var pendingPosition: Int? = null
    /**
     * Evaluated on first use and then cached, so a later change in ActivityUtil.isRtl() does not
     * alter how swipes map to next and previous; onConfigurationChanged queries
     * ActivityUtil.isRtl() directly instead.
     */
    private val isRightToLeft: Boolean by lazy { ActivityUtil.isRtl() }


    /**
     * X coordinate of the latest ACTION_DOWN, compared with the ACTION_UP x to decide the swipe
     * direction.
     */
    private var touchStartX = 0f

    init {
        if (viewPager == null) {
            viewPager = ViewPager2(context)
        }
        viewPager?.apply {
            this@CarouselViewPager.addView(
                this,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            // Keeps one page on each side attached, so neighbouring pages, including looping
            // padding copies, are already laid out; setOffscreenPageLimit can change this.
            offscreenPageLimit = 1
            if (pageChangeListener == null) {
                pageChangeListener = CarouselPageChangeListener(this@CarouselViewPager)
            }
            // Unregistering before registering leaves exactly one registration of this listener.
            unregisterOnPageChangeCallback(pageChangeListener!!)
            registerOnPageChangeCallback(pageChangeListener!!)
        }
    }

    fun setOffscreenPageLimit(pageLimit: Int) {
        viewPager?.setOffscreenPageLimit(pageLimit)
    }

    fun setViewPagerSwipeCallback(callback: SwipeCallback) {
        swipeCallback = callback
    }


    /**
     * Directions are already adjusted for right-to-left layouts: onNext means the following page
     * in reading order, onPrevious the one before.
     */
    interface SwipeCallback {
        fun onNext()
        fun onPrevious()
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView child; this returns the first direct
     * child of that type, or null with a log line when there is none or no pager.
     */
    fun findRecyclerView(): RecyclerView? {
        for (i in 0 until (viewPager?.childCount ?: 0)) {
            val child = viewPager?.getChildAt(i)
            if (child is RecyclerView) {
                return child
            }
        }
        LogUtil.d(TAG, "findRecyclerView recyclerView not found")
        return null
    }

    /**
     * With isInner true the given position is converted; otherwise the argument is ignored and the
     * pager's current item is used. Example: looping over 3 items shown as 5 pages, page 4 maps to
     * 0 and page 0 maps to 2.
     */
    fun getRealPosition(position: Int, isInner: Boolean): Int {
        val curPosition = if (isInner) position else viewPager?.currentItem ?: DEFAULT_POSITION
        val adapter = viewPager?.adapter as? CarouselAdapter<*, *> ?: return DEFAULT_POSITION
        return adapter.toRealPosition(curPosition)
    }

    /**
     * 设置当前位置, 循环模式下将真实位置转换为包含首尾占位项的位置
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setCurrentItemInternal(position: Int, smoothScroll: Boolean) {
        LogUtil.d(TAG, "setCurrentItem position: $position")
        val adapter = viewPager?.adapter as? CarouselAdapter<*, *>
        // Only a non-looping adapter takes the position as is; a looping adapter and a missing
        // adapter both go to the padded branch.
        if (adapter != null && adapter.isLooping == false) {
            viewPager?.setCurrentItem(position, smoothScroll)
        } else {
            // Positions outside the data fall back to 0, and with more than one item the page is
            // shifted by one past the leading copy. Example: with 3 items, position 2 selects page
            // 3 and position 5 selects page 1. With a single item page 0 is selected, and without
            // an adapter dataSize is 0, so page 0 is also selected.
            val dataSize = adapter?.data?.size ?: 0
            val realPos = if (position in 0 until dataSize) position else 0
            val newPos = if (dataSize > 1) realPos + 1 else 0
            LogUtil.d(TAG, "setCurrentItem: dataSize: $dataSize, realPos: $realPos, newPos: $newPos")
            viewPager?.setCurrentItem(newPos, smoothScroll)
        }
    }

    /**
     * Direction comes only from the x difference between down and up, with no distance threshold,
     * so any horizontal movement counts; equal x, as in a tap, calls neither callback. The
     * callback runs before the event is passed to the pager.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        LogUtil.d(
            "ViewPager", "CarouselViewPager dispatchTouchEvent onInterceptTouchEvent enter: " +
                    "${ev?.y},${ev?.x},${ev?.action} "
        )
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev!!.x
            }
            MotionEvent.ACTION_UP -> {
                val touchEndX = ev!!.x
                if (touchStartX < touchEndX) {
                    LogUtil.d(TAG, "onSwipeRight ")
                    // A rightward drag means previous in left-to-right layouts and next in
                    // right-to-left ones.
                    if (isRightToLeft) swipeCallback?.onNext() else swipeCallback?.onPrevious()
                } else if (touchStartX > touchEndX) {
                    LogUtil.d(TAG, "onSwipeLeft ")
                    if (isRightToLeft) swipeCallback?.onPrevious() else swipeCallback?.onNext()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        LogUtil.d(
            "ViewPager", "CarouselViewPager onInterceptTouchEvent enter: " +
                    "${ev?.y},${ev?.x},${ev?.action} "
        )
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val ignore = super.onTouchEvent(ev)
        LogUtil.d(
            "ViewPager", "CarouselViewPager onInterceptTouchEvent enter: " +
                    "${ev?.y},${ev?.x},${ev?.action},$ignore"
        )
        return ignore
    }

    /**
     * Returns the raw pager position, which in looping mode counts the leading padding copy; use
     * getRealPosition or getCurrentData for the data index.
     */
    fun getCurrentItem(): Int = viewPager?.currentItem ?: DEFAULT_POSITION

    @SuppressLint("WrongConstant")
    override fun onConfigurationChanged(newConfig: Configuration?) {
        val viewPager2 = viewPager
        super.onConfigurationChanged(newConfig)
        val currentLayoutDir =
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // Runs only when ActivityUtil.isRtl() and this view's own layout direction both report
        // right-to-left.
        if (ActivityUtil.isRtl()) {
            if (currentLayoutDir == View.LAYOUT_DIRECTION_RTL) {
                val innerCurrentItem = viewPager2?.getCurrentItem() ?: 0
                // Writes -1 into ViewPager2's declared field named d by reflection before the page
                // is set again. Only NoSuchFieldException is caught; in that case an error is
                // logged and the page is still re-applied.
                try {
                    val declaredField = ViewPager2::class.java.getDeclaredField("d")
                    declaredField.setAccessible(true)
                    declaredField.set(viewPager2, -1)
                } catch (e: NoSuchFieldException) {
                    LogUtil.e("CarouselViewPager", "unable to change currentItem of viewPager, error: " + e.message)
                }
                // Example: looping over 3 items with the pager on page 1 gives real position 0,
                // and setCurrentItemInternal puts the pager back on page 1 without animation.
                val currentItem: Int = getRealPosition(innerCurrentItem, true)
                setCurrentItemInternal(currentItem, false)
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION: Int = 0
        private const val TAG = "CarouselViewPager"
    }


    /**
     * 获取轮播的适配器
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getAdapter(): CarouselAdapter<T, *>? {
        // The cast checks only that the adapter is a CarouselAdapter; T is unchecked, so a wrong
        // type argument fails later, where the items are used.
        return viewPager?.adapter as? CarouselAdapter<T, *>
    }

    fun <T, VH : RecyclerView.ViewHolder> setAdapter(adapter: CarouselAdapter<T, VH>) {
        viewPager?.adapter = adapter
    }

    /**
     * 获取当前位置的数据
     */
    fun <T> getCurrentData(): T? {
        // Converts the pager position to a data index and returns that item, or null when the
        // index falls outside the data. Without a CarouselAdapter the data is empty, so the result
        // is also null. The cast to T is unchecked.
        val innerCurrentItem = getCurrentItem()
        val adapter = viewPager?.adapter as? CarouselAdapter<*, *>
        var realPos = 0

        if (adapter != null) {
            realPos = adapter.toRealPosition(innerCurrentItem)
        }

        val data = adapter?.data ?: emptyList<T>()

        if (realPos in data.indices) {
            @Suppress("UNCHECKED_CAST")
            return data[realPos] as T
        }
        return null
    }

    /**
     * Looks up the holder one raw pager position before the current one, staying at 0 on the first
     * page; the result is null if that page is not attached.
     */
    fun getlastItemViewHolder(): RecyclerView.ViewHolder? {
        val recyclerView = findRecyclerView() ?: return null
        var currentItem = getCurrentItem()
        if (currentItem > 0) {
            --currentItem
        }
        LogUtil.d(TAG, "getlastItemViewHolder position: $currentItem")
        return recyclerView.findViewHolderForAdapterPosition(currentItem)
    }

    fun getCurrentItemViewHolder(): RecyclerView.ViewHolder? {
        val recyclerView = findRecyclerView() ?: return null
        val currentItem = getCurrentItem()
        LogUtil.d(TAG, "getCurrentItemViewHolder position: $currentItem")
        return recyclerView.findViewHolderForAdapterPosition(currentItem)
    }


    /**
     * Reaches the current page's view through the layout manager of the pager's first child and
     * sets clickability on its R.id.fl_content frame. It silently does nothing if any step yields
     * null, for example when that page is not laid out or lacks the frame.
     */
    fun setHotZoneClickable(clickable: Boolean) {
        val currentItem = viewPager?.currentItem
        viewPager
            ?.getChildAt(0)
            ?.let { it as? RecyclerView }
            ?.let { recyclerView: RecyclerView ->
                return@let recyclerView.layoutManager
            }?.let { layoutManager: RecyclerView.LayoutManager ->
                if (currentItem != null) {
                    return@let layoutManager.findViewByPosition(currentItem)
                }
                return@let null
            }?.let { curView: View? ->
                val vHotZone: FrameLayout = curView?.findViewById(R.id.fl_content) ?: return@let
                vHotZone.isClickable = clickable
                LogUtil.d(TAG, "setHotZoneClickable: $clickable")
            }
    }

    fun getUiState(): SheetState {
        return uiStateProvider.invoke()
    }

    fun getViewPager2(): ViewPager2? {
        return viewPager
    }

    /**
     * The caller's items live in dataItems and the shown list in displayItems. In looping mode
     * with two or more items, displayItems is the last item, all items, then the first item, so
     * each end has a neighbour. isLooping is read live by toRealPosition, but displayItems is
     * rebuilt only in setItems, so change isLooping only before calling setItems. bindItem
     * receives display positions.
     */
    @SuppressLint("RestrictedApi")
    abstract class CarouselAdapter<T, VH : RecyclerView.ViewHolder>(
        diffCallback: DiffUtil.ItemCallback<T>,
        var isLooping: Boolean  // 是否开启循环
    ) : RecyclerView.Adapter<VH>() {

        /**
         * Exposed as is through data, so holders of that list see each later setItems.
         */
        private val dataItems = mutableListOf<T>()
        /**
         * A new list on each setItems, because AsyncListDiffer ignores a list identical to the one
         * it holds and expects submitted lists to stay unmodified.
         */
        private var displayItems = mutableListOf<T>()
        val data: List<T>
            get() = dataItems

        /**
         * Diffs on DiffBackgroundExecutor and posts results through DiffMainExecutor. Until a diff
         * lands, getItemCount and binding use the previous list, while dataItems and
         * toRealPosition already reflect the new data.
         */
        private val differ = AsyncListDiffer(
            AdapterListUpdateCallback(this@CarouselAdapter),
            AsyncDifferConfig.Builder(diffCallback)
                .setMainThreadExecutor(DiffMainExecutor(1))
                .setBackgroundThreadExecutor(DiffBackgroundExecutor())
                .build()
        )

        init {
            // CarouselListListener is notified each time the differ's current list changes.
            differ.addListListener(CarouselListListener(this))
        }

        /**
         * 设置数据，并重新计算适配器中的数据集，也就是 `displayItems`
         */
        fun setItems(newItems: List<T>) {
            dataItems.clear()
            dataItems.addAll(newItems)
            displayItems = mutableListOf()

            if (isLooping) {
                when {
                    // With zero or one items no padding is added, and toRealPosition then returns
                    // 0 for every position. Example: A, B, C is shown as C, A, B, C, A.
                    dataItems.size <= 1 -> displayItems.addAll(dataItems)
                    else -> {
                        displayItems.add(dataItems.last())
                        displayItems.addAll(dataItems)
                        displayItems.add(dataItems.first())
                    }
                }
            } else {
                displayItems.addAll(dataItems)
            }
            differ.submitList(displayItems)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createItemViewHolder(parent, viewType)

        abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun bindItem(holder: VH, item: T, position: Int)

        /**
         * Binds from the differ's list, so positions follow what is on screen even while a new
         * list is still being diffed.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            // Binds from the differ's current list, so the position passed on includes any looping
            // padding.
            bindItem(holder, differ.currentList[position], position)
        }

        override fun getItemCount(): Int = differ.currentList.size

        /**
         * 将位置由适配器的位置转换为实际真实的位置,
         */
        fun toRealPosition(position: Int): Int {
            // Example for A, B, C shown as C, A, B, C, A: position 0 gives 2, position 4 gives 0
            // and position 2 gives 1. Inputs are not range checked; position 7 gives (3 + 6) % 3 =
            // 0.
            if (isLooping == false) {
                return position
            }

            return when {
                dataItems.size <= 1 -> 0
                // 前置元素, 新列表第一个, 转为列表实际最后一个
                position == 0 -> dataItems.size - 1
                // 后置元素, 新列表最后一个, 转为列表实际第一个
                position == displayItems.size - 1 -> 0
                // 普通元素
                else -> {
                    // 实际位置
                    val realPos = position -1
                    (dataItems.size + realPos) % dataItems.size
                }
            }
        }
    }
}

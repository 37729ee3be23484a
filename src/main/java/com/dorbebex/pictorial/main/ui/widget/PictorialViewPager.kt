/*
 * Wraps a ViewPager2 that pages through one group's pictures and sits inside a CarouselViewPager.
 * setUpViewPager stores the group ID and page callback, copies the pictures into imageItems,
 * installs the adapter and picks the starting page from the slide direction; PageChangeListener
 * then reports selections through onInnerPageSelected to both callbacks. On each move,
 * dispatchTouchEvent decides whether ancestors may intercept: the inner pager keeps horizontal
 * drags it can still scroll and leaves edge drags to the outer pager, except in the half-expanded
 * sheet state, where edge drags are swallowed. The outer pager is found by walking up the parents
 * and is then cached.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.hihonor.magazine.R
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager

import kotlin.math.abs
import kotlin.math.atan2

import unnamed.ContainerListener
import unnamed.DetailPageListener
import unnamed.Logger2
import unnamed.PageChangeListener
import unnamed.PictorialImagePagerAdapter
import unnamed.PictorialPictureDataWrapper
import unnamed.SlideDirection
import unnamed.ViewFinder

class PictorialViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Cached by getParentViewPager on the first successful lookup; while no ancestor is a
     * CarouselViewPager it stays null and the walk is repeated on every call.
     */
    private var parentPager: CarouselViewPager? = null;

    /**
     * Touch position at ACTION_DOWN; every ACTION_MOVE measures its drag from here, not from the
     * previous move.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Copy of the list given to setUpViewPager, used by getSelectImageItemInfo to map the current
     * page to its data; the adapter holds the caller's list instead, so edits made here do not
     * reach it.
     */
    val imageItems = ArrayList<PictorialPictureDataWrapper>()

    private val viewPager: ViewPager2
    /**
     * Empty until setUpViewPager runs; it is passed back with every page selection so the callback
     * knows which group the position belongs to.
     */
    private var groupId: String = ""
    private var pageCallback: ((Int, String) -> Unit)? = null
    private var pageSelectedListener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pictorial_view_pager, this)

        val viewPager = ViewFinder.findChildViewById(R.id.view_pager, this) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.view_pager)
            )
        this.viewPager = viewPager
        val pageChangeListener = PageChangeListener(this)
        Logger2.d(TAG, "PictorialViewPager")
        // Keeps one page on each side of the current one laid out, so the neighbour is ready when
        // a swipe starts.
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Falls back to start or end from isDefaultStart only when the hosting context does not
     * implement DetailPageListener.
     */
    fun getSlideDirection(name: String?, isDefaultStart: Boolean): SlideDirection {
        // A local copy of the property lets the is-check smart-cast it to DetailPageListener.
        val context = context
        if (context is DetailPageListener) {
            // A null name becomes the empty string; whenever the host implements the interface,
            // its answer wins over isDefaultStart.
            val slideDirection = context.getSlideDirection(name.orEmpty())
            Logger2.d(TAG, "getSlideDirection slide direction: $slideDirection")
            return slideDirection
        } else {
            Logger2.d(TAG, "getSlideDirection mContext is not implement IPictorialCallback")
        }
        return if (isDefaultStart) SlideDirection.SlideDirectionStart else SlideDirection.SlideDirectionEnd
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A null event matches no action and falls to the else branch, which re-allows
        // interception.
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event!!.x
                downY = event.y
                // Blocks interception by ancestors from the first touch, so the outer pager cannot
                // claim the gesture before a move has been judged.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = event!!.x
                val moveY = event.y

                val deltaX = moveX - downX
                val deltaY = moveY - downY

                // Angle of the drag from the horizontal, from 0 to 90 degrees because both deltas
                // are absolute; for example deltaX 40 and deltaY 20 give about 26.6 degrees.
                val angle = Math.toDegrees(atan2(abs(deltaY).toDouble(), abs(deltaX).toDouble()))

                // With no adapter or no pages, every move re-allows interception and the gesture
                // is left to the ancestors.
                val adapterItemCount = viewPager.adapter?.itemCount ?: 0

                if (adapterItemCount > 0) {
                    // The second test makes the effective limit 45 degrees: deltaX 30 and deltaY
                    // 25 give about 39.8 degrees, over 30, yet the move is still taken as
                    // horizontal because abs(deltaY) < abs(deltaX).
                    val candidateAngle = 30.0
                    // Only handle mostly horizontal movement
                    if(abs(angle) < candidateAngle || (abs(deltaY) < abs(deltaX))){
                        // A move with no displacement gives atan2(0, 0) = 0, passes the angle test
                        // and is handled as a left drag.
                        if( deltaX > 0){ //Slide View Right
                            val selectItem = viewPager.currentItem
                            // isCanIntercepter is true when the inner pager can still scroll with
                            // this drag; passing it to requestDisallowInterceptTouchEvent keeps
                            // the gesture inside, while false lets the outer pager take it.
                            // Example: LTR, 5 pages, on page 0, a right drag gives false, so the
                            // carousel may move.
                            val isCanIntercepter = if ((viewPager.layoutDirection == View.LAYOUT_DIRECTION_RTL)) { // RTL: not at the last page
                                selectItem < adapterItemCount - 1
                            }else{ // LTR: not at the first page
                                selectItem > 0
                            }

                            Logger2.d(TAG, "dispatchTouchEvent itemCount: $adapterItemCount currentItem: $selectItem deltaX: $deltaX" )
                            val parentPager = getParentViewPager()
                            Logger2.d(TAG, "dispatchTouchEvent scroll right, ${parentPager?.getUiState()}")

                            if (parentPager != null) {
                                // In the half-expanded sheet state a right drag at the pager's edge
                                // is consumed here, so it reaches neither the parent nor the inner
                                // pager.
                                if(parentPager.getUiState() == SheetState.HalfExpanded.instance){  // Half expanded state
                                    if (!isCanIntercepter) {
                                        parent.requestDisallowInterceptTouchEvent(true)
                                        Logger2.d("ViewPager", "PictorialViewPager onTouchEvent return: ${event.y},${event.x},${event.action}")
                                        return true  // Consume the event without dispatching it to children
                                    } else {
                                        parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                                    }
                                }else { // Not half expanded
                                    parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                                }
                            }else{
                                // With no carousel ancestor, the same rule applies as outside the
                                // half-expanded state.
                                parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                            }

                        }else{ //Slide View Left
                            val selectItem = viewPager.currentItem
                            // Mirror of the right-drag rule: in LTR on page 4 of 5, a left drag
                            // gives false and frees the outer pager.
                            val isCanIntercepter = if ((viewPager.layoutDirection == View.LAYOUT_DIRECTION_RTL)) { // RTL: not at the first page
                                selectItem > 0
                            }else{ // LTR: not at the last page
                                selectItem < adapterItemCount - 1
                            }
                            Logger2.d(TAG, "dispatchTouchEvent itemCount: $adapterItemCount currentItem: $selectItem deltaX: $deltaX" )
                            val parentPager = getParentViewPager()
                            Logger2.d(TAG, "dispatchTouchEvent scroll left, ${parentPager?.getUiState()}")

                            if (parentPager != null) {
                                if(parentPager.getUiState() == SheetState.HalfExpanded.instance){  // 半屏状态
                                    // Mirrors the right-drag rule: in the half-expanded state a
                                    // left drag at the pager's edge is swallowed.
                                    if (!isCanIntercepter) {
                                        parent.requestDisallowInterceptTouchEvent(true)
                                        Logger2.d("ViewPager", "PictorialViewPager onTouchEvent return: ${event.y},${event.x},${event.action}")
                                        return true  // Consume the event without dispatching it to children
                                    } else {
                                        Logger2.d("ViewPager", "PictorialViewPager onTouchEvent false false: ${event.y},${event.x},${event.action}")
                                        parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                                    }
                                }else { // Not half expanded
                                    parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                                }
                            }else{
                                parent.requestDisallowInterceptTouchEvent(isCanIntercepter)
                            }
                        }
                    }else{
                        // Mostly vertical moves re-allow interception so ancestors may claim them.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }else{
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            else -> {
                // Every other action, including up and cancel, re-allows interception, undoing the
                // block set at ACTION_DOWN.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Reached for every event except the half-expanded edge drags that returned early, so the
        // inner pager still receives the drags it was allowed to keep.
        return super.dispatchTouchEvent(event)
    }

    fun getInnerViewPagerSection() = viewPager.currentItem

    /** Shows the inner pager's page at [item], without animation. */
    fun setInnerViewPagerSection(item: Int) {
        viewPager.setCurrentItem(item, false)
    }

    fun getParentViewPager(): CarouselViewPager? {
        if (parentPager != null) return parentPager
        // Walks up from the direct parent until a CarouselViewPager is found or the hierarchy
        // ends.
        var view: ViewParent? = parent
        while (view != null) {
            if (view is CarouselViewPager) {
                parentPager = view
                return view
            }
            view = view.parent
        }
        return null
    }

    fun getSelectImageItemInfo(): PictorialPictureDataWrapper? {
        // Checked against imageItems, so a page without a matching entry yields null; for example,
        // before setUpViewPager the list is empty while currentItem is 0.
        val selectPosition = viewPager.currentItem
        Logger2.d(TAG, "getSelectImageItemInfo currentItem: $selectPosition size: ${imageItems.size}")
        return if (imageItems.size > selectPosition && selectPosition >= 0) {
            val data = imageItems[selectPosition]
            Logger2.d(TAG, "getSelectImageItemInfo info: $data")
            data
        } else {
            Logger2.d(TAG, "getSelectImageItemInfo error")
            return null
        }
    }
    fun setOnPageSelectedListener(listener:(Int) -> Unit) {
        pageSelectedListener = listener
    }

    /**
     * Shows a group's pictures as pages: the group slid in from the end (as the screen's slide
     * direction, or [isRight] false without one) starts on its last picture, else on its first.
     */
    fun setUpViewPager(
        imageList: MutableList<PictorialPictureDataWrapper>,
        groupId: String,
        isRight: Boolean,
        pageCallback: (Int, String) -> Unit,
        onReloadClick: () -> Unit,
        onScaleTransform: (PointF) -> Unit,
        onDoubleTap: (PointF) -> Unit,
        onClick: (String) -> Unit,
        listener: ContainerListener?,
        isFullPic: Boolean?
    ) {
        // Stored before the adapter and current page are set, so any selection reported during
        // setup already carries this group and callback.
        this.groupId = groupId
        this.pageCallback = pageCallback
        // imageItems gets its own list of the entries, while the adapter below is given imageList
        // itself.
        imageItems.clear()
        imageItems.addAll(imageList)
        viewPager.adapter = PictorialImagePagerAdapter(
            imageList, onReloadClick, onScaleTransform, onDoubleTap, onClick, listener, isFullPic
        )
        val direction = getSlideDirection(groupId, isRight)
        // Both End and Backward count as entering from the end: a 6-picture group reached Backward
        // starts at index 5, and every other direction starts at DEFAULT_SECTION, 0.
        val fromEnd = direction == SlideDirection.SlideDirectionEnd || direction == SlideDirection.Backward
        viewPager.setCurrentItem(if (fromEnd) imageList.size - 1 else DEFAULT_SECTION, false)
    }

    /** The inner pager's page changed (PageChangeListener). */
    fun onInnerPageSelected(position: Int) {
        // The group-aware callback runs before the plain position listener; either one may be
        // unset.
        pageCallback?.invoke(position, groupId)
        pageSelectedListener?.invoke(position)
    }

    companion object {
        private const val DEFAULT_SECTION = 0
        private const val TAG = "PictorialViewPager"
    }
}

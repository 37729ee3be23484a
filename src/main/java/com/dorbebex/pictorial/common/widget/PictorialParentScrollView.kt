/*
 * Lays out a vertically scrolling sheet that works with a nested-scrolling child and a host
 * listener. Touch events pass through dispatchTouchEvent, which tracks whether a finger is down.
 * onInterceptTouchEvent uses the drag angle and the SheetState from uiStateProvider to decide
 * whether to take the gesture. onTouchEvent then reports drag moves and up or down gestures to the
 * ScrollStateListener. Up-scrolls from the nested child are consumed here first until scrollY
 * reaches screenHeight minus the status bar height. Each scroll change reports Dragging or
 * Settling and schedules a 100 ms check that returns the state to Idle once no finger is down.
 */
package com.dorbebex.pictorial.common.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hihonor.magazine.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.atan2
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ProgressListener
import unnamed.ScreenUtils
import unnamed.ValueLogger

class PictorialParentScrollView constructor(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet, 0) {
    private companion object {
        private const val TAG = "PictorialParentScrollView"
        const val INITIAL_INDEX = 0
    }

    //触摸状态跟踪
    private var isTouching = false
    /**
     * Debounce for the Idle check: each onScrollChanged cancels and replaces it, so only a 100 ms
     * gap without scroll changes reaches checkDispatchScrollStop.
     */
    private var scrollStopJob: Job? = null

    //屏幕方向变更后重新适配content区宽高
    private var contentView: ViewGroup? = null

    //触摸下的位置记录
    private var downX = 0f
    /**
     * downX and downY are set only on ACTION_DOWN in onInterceptTouchEvent; onTouchEvent and
     * onTouchMoved measure deltas and angles for the whole gesture from this point.
     */
    private var downY = 0f
    /**
     * Previous Y handed to onDragMove; it is reset on ACTION_DOWN and advanced at the end of every
     * onTouchMoved, so listeners get the step between consecutive moves.
     */
    @Volatile
    private var lastY = 0f
    private var progressListener: ProgressListener? = null
    private var scrollStateListener: ScrollStateListener? = null

    /**
     * Becomes Dragging or Settling in onScrollChanged and Idle in checkDispatchScrollStop; the
     * listener is called only when the value actually changes.
     */
    private var scrollState: SheetDragState = SheetDragState.Idle.instance
    /**
     * Read for interception and for the down-drag check; unless replaced, it always reports Idle.
     */
    private var uiStateProvider: () -> SheetState = { SheetState.Idle.instance }
    /**
     * Consulted only for moves flatter than 45 degrees; a null handler counts as false.
     */
    private var interceptHandler: (() -> Boolean)? = null
    /**
     * Read once at construction and replaceable through setScreenHeight; every height limit below
     * derives from it.
     */
    private var screenHeight = ScreenUtils.getScreenSize(context).height

    /**
     ** 获取标题栏的高度 , 加上了状态栏的高度
     */
    private fun getHeaderHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.cs_56dp) + getStatusBarHeight()
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; any exception while resolving
     * it leaves the result at 0.
     */
    private fun getStatusBarHeight(): Int {
        var height = 0
        try {
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            height = context.resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
        }
        return height
    }

    /**
     *  获取屏幕高度的四分之一
     */
    private fun getTopHeight(): Int {
        // For example, a screenHeight of 2400 gives 600, the band boundary used by
        // onInterceptTouchEvent in the half-expanded state.
        return (screenHeight * 0.25F).toInt()
    }

    /**
     *  获取滚动的总距离
     */
    private fun getTotalScrollDistance(): Int {
        return screenHeight - getHeaderHeight()
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children see the event first through super, and only then is isTouching updated, so on
        // UP or CANCEL the Idle check already sees the finger lifted; an exception is logged and
        // the event reported as unhandled.
        try {
            //将事件继续分发 让子view有机会接却
            val dispatchTouchEvent = super.dispatchTouchEvent(ev)
            val action = ev?.actionMasked
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    // Drops the state to Idle on lift; if a fling keeps scrolling, onScrollChanged
                    // will set Settling again.
                    checkDispatchScrollStop()
                }
            }
            return dispatchTouchEvent
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("dispatchTouchEvent exception msg: "), TAG)
            return false
        }
    }

    /**
     *  子view 发出滚动事件,
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // 是否消耗子View的滚动事件，当为垂直方向上滚动事件时，消耗事件
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    /**
     * An up-scroll (dy > 0) moves this view first, claiming the whole dy so the child stays put,
     * for as long as scrollY is below screenHeight minus the status bar height. Past that limit,
     * every further up-scroll notifies onCompleteScrollTop. A down-scroll is taken here only when
     * the child cannot scroll that way. Example: screenHeight 2400, status bar 100, scrollY 2250,
     * dy 80: 2250 < 2300, so scrollBy(0, 80) runs and consumed[1] = 80.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        LogUtil.i(TAG, "onNestedPreScroll dx:${dx},dy:${dy},consumed:${consumed.joinToString(",", prefix = "", postfix = "")},type:$type, target:$target")
        //向上滑动  dy > 0 ; 向下滑动  dy < 0
        //父类的滚动距离
        val parentH = scrollY
        //可消耗距离
        val totalConsume = screenHeight - getStatusBarHeight()
        //1、当子View为上滑，且父类滚动距离小于总距离时，需要父类优先滚动
        //2、当子View为上滑，且父类滚动距离 >= 总距离时，通知已滚动到顶部
        //3、其余情况下，当子View无法继续滚动时，由父类滚动
        if (dy > 0) {
            LogUtil.d(TAG, "onNestedPreScroll: $parentH, ${getTotalScrollDistance()}, $totalConsume")
            if (parentH < totalConsume) {
                scrollBy(0, dy)
                consumed[1] = dy
            } else {
                //当前已到达最上面
                LogUtil.d(TAG, "onCompleteScrollTop")
                progressListener?.onCompleteScrollTop()
            }
        } else {
            LogUtil.d(TAG, "canScrollVertically: ${target.canScrollVertically(dy)}")
            LogUtil.d(TAG, "onNestedPreScroll: $parentH, ${getTotalScrollDistance()}, $totalConsume")
            if (!target.canScrollVertically(dy)) {
                scrollBy(0, dy)
                consumed[1] = dy
            }
        }

    }

    /**
     * Re-applies screenHeight minus status bar height to the content view found by
     * adjustContentHeight; screenHeight is not re-read here, and nothing happens if no content
     * view was captured.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        ValueLogger.logWithValue(
            StringBuilder("onConfigurationChanged, ParentScrollView state = ").append(scrollState).append(",screenHeight:"),
            screenHeight,
            TAG
        )
        val params = contentView?.layoutParams
        val resetH = screenHeight - getStatusBarHeight()
        params?.height = resetH
        contentView?.layoutParams = params
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LogUtil.d(TAG, "onFinishInflate")
    }

    /**
     * DOWN records the start point and then falls through to the super call below, so
     * NestedScrollView still tracks the gesture; every MOVE returns a decision here based on the
     * angle from the down point, where 0 degrees is horizontal and 90 is vertical.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val sheetState = uiStateProvider()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastY = ev.y
                val downScreenX = ev.x
                val downScreenY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x
                val endY = ev.y
                val deltaX = endX - downX
                val deltaY = endY - downY
                val angle = Math.toDegrees(atan2(abs(deltaY).toDouble(), abs(deltaX).toDouble()))
                val interceptScrollHandler = interceptHandler?.invoke() ?: false
                LogUtil.d(TAG, "angle: $angle  deltaY: $deltaY deltaX:$deltaX uiState: $sheetState interceptScrollHandler: $interceptScrollHandler")
                //在图片滚动到顶部、或者到底部时候，此时图片要求拦截事件，
                val interceptDegree = 30.0
                // |deltaY| < |deltaX| is the same as an angle under 45 degrees, so this branch
                // covers every move flatter than 45 degrees in Idle or HalfExpanded; it intercepts
                // only in Idle with the handler returning true. Example: dx 100, dy 40 gives about
                // 21.8 degrees.
                if ((sheetState == SheetState.HalfExpanded.instance || sheetState == SheetState.Idle.instance) &&
                    (abs(angle) < interceptDegree || abs(deltaY) < abs(deltaX))
                ) {
                    if (interceptScrollHandler) {
                        if (sheetState == SheetState.HalfExpanded.instance) {
                            return false
                        } else {
                            LogUtil.d(TAG, "onInterceptTouchEvent parent intercept image is loading $endX, $endY")
                            return true
                        }
                    } else {
                        LogUtil.d(TAG, "onInterceptTouchEvent parent did not intercept 1")
                        return false
                    }
                }
                //拦截子view的事件
                if (sheetState == SheetState.Idle.instance) {
                    return true
                }
                //card 在半屏状态下，从顶部区域以上滑到顶部区域以下时拦截
                if (sheetState == SheetState.HalfExpanded.instance && downY < getTopHeight() && endY > getTopHeight()) {
                    return true
                }

                return false
            }
        }
        // Reached for DOWN and for actions other than MOVE; only in Idle does NestedScrollView's
        // own interception run, and an exception counts as not intercepting.
        try {
            // 仅在 Idle 状态下交由父类判断是否拦截
            val intercept = if (sheetState == SheetState.Idle.instance) {
                super.onInterceptTouchEvent(ev)
            } else {
                false // 其他状态下不拦截
            }
            LogUtil.d(TAG, "onInterceptTouchEvent parent intercept: $intercept,uiState: $sheetState")
            return intercept
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("onInterceptTouchEvent exception msg: "), TAG)
            return false
        }

    }

    /**
     * Without a lifecycle owner in the view tree no stop job is started, and Idle is then set only
     * on UP or CANCEL in dispatchTouchEvent.
     */
    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY)
        LogUtil.i(TAG, "onScrollChanged l:$scrollX,t:$scrollY,oldl:$oldX,oldt:$oldY")
        // 更新滚动状态
        val newState = if (isTouching) SheetDragState.Dragging.instance else SheetDragState.Settling.instance
        if (scrollState != newState) {
            scrollState = newState
            scrollStateListener?.onScrollStateChanged(this, scrollState)
        }

        // 取消之前的任务
        scrollStopJob?.cancel()

        // Launched on the lifecycle scope, so it runs on the main thread and is cancelled with the
        // owner; it fires only if no further scroll change arrives within 100 ms.
        scrollStopJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(100)
            checkDispatchScrollStop()
            LogUtil.d(TAG, "onScrollChanged checkDispatchScrollStopEvent")
        }

    }


    /**
     * Without a listener, touches go to super and drag reporting is off; when isTouchPassThrough
     * returns false, the drag callbacks still run but every event is reported unhandled, so
     * NestedScrollView never scrolls.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            val canTouch = scrollStateListener?.isTouchPassThrough() ?: true
            val dragEnabled = scrollStateListener?.isDragEnabled() ?: false

            if (MotionEvent.ACTION_UP == ev.action) {
                val endX = ev.x
                val endY = ev.y
            }

            // On lift, a gesture steeper than 60 degrees becomes onDragUp if pass-through is off
            // and the finger ended above its start, or onDragDown if pass-through is on and the
            // sheet is Idle, whatever the direction; e.g. dx 30, dy -200 gives about 81.5 degrees.
            if (MotionEvent.ACTION_UP == ev.action) {
                val endX = ev.x
                val endY = ev.y
                val deltaX = endX - downX
                val deltaY = endY - downY
                val angle = Math.toDegrees(atan2(abs(deltaY).toDouble(), abs(deltaX).toDouble()))
                // Final move report with the lift position, sent before the up/down decision.
                if (dragEnabled) {
                    scrollStateListener?.onDragMove(downY, lastY, endY, ev)
                }
                if (angle > 60) {
                    if (!canTouch) {
                        //向上拉
                        if (ev.y < downY) {
                            scrollStateListener?.onDragUp()
                        }
                    } else {
                        //向下拉
                        if (uiStateProvider() == SheetState.Idle.instance) {
                            scrollStateListener?.onDragDown()
                        }
                    }
                }
            }

            // Only while drag is enabled does onTouchMoved run, so lastY is not advanced
            // otherwise.
            if (MotionEvent.ACTION_MOVE == ev.action) {
                if (dragEnabled) {
                    onTouchMoved(ev)
                }
            }

            if (!canTouch) {
                false
            } else {
                super.onTouchEvent(ev)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("onTouchEvent exception msg: "), TAG)
            false
        }
    }

    fun setOnProgressUpdateListener(
        listener: ProgressListener,
    ) {
        this.progressListener = listener
    }

    fun setOnScrollStateListener(listener: ScrollStateListener) {
        this.scrollStateListener = listener
    }

    /**
     * The content view keeps its old height until adjustContentHeight or a configuration change
     * applies the new value.
     */
    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    /**
     * Host callbacks: a state-change report, two queries read on every onTouchEvent, and drag
     * reports.
     */
    interface ScrollStateListener {
        fun onScrollStateChanged(scrollView: PictorialParentScrollView, sheetDragState: SheetDragState)
        fun isTouchPassThrough(): Boolean
        fun isDragEnabled(): Boolean
        fun onDragMove(startY: Float, lastY: Float, endY: Float, ev: MotionEvent?)
        fun onDragUp()
        fun onDragDown()

    }

    /**
     * Reports moves steeper than 60 degrees from the down point, passing down Y, previous Y and
     * current Y. Example: down at y 500, last 480, now 450, dx 10 gives about 78.7 degrees, so
     * (500, 480, 450) is sent. lastY advances on every call, even for flatter moves.
     */
    fun onTouchMoved(ev: MotionEvent) {
        val endX = ev.x
        val endY = ev.y
        val deltaX = endX - downX
        val deltaY = endY - downY
        val angle = Math.toDegrees(atan2(abs(deltaY).toDouble(), abs(deltaX).toDouble()))
        LogUtil.d(TAG, "onTouchEvent MotionEvent.ACTION_MOVE, deltaY= $deltaY,angle=$angle")
        LogUtil.d(TAG, "onTouchEvent ACTION_MOVE, lastY= $lastY,endY=$endY")
        if (angle > 60) {//先上滑屏滚动到最上面,再滚动card
            if (ev.y < downY) {
                LogUtil.d(TAG, "onTouchEvent MotionEvent.ACTION_MOVE, dragging up")
            } else {
                LogUtil.d(TAG, "onTouchEvent MotionEvent.ACTION_MOVE, dragging down")
            }
            scrollStateListener?.onDragMove(downY, lastY, endY, ev)
        }

        lastY = endY
    }

    /**
     * Called on lift and after the 100 ms debounce; the state check means the listener hears Idle
     * only once per transition.
     */
    fun checkDispatchScrollStop() {
        LogUtil.d(TAG, "checkDispatchScrollStopEvent isTouching: $isTouching state: $scrollState")
        //当前未触摸 && View 不处于 Idle -> 设置为 Idle
        if (!isTouching && scrollState != SheetDragState.Idle.instance) {
            scrollState = SheetDragState.Idle.instance
            scrollStateListener?.onScrollStateChanged(this, scrollState)
        }
    }

    /**
     * Takes the direct child's second child as the content view, keeps it for
     * onConfigurationChanged and sets its height to screenHeight minus the status bar height.
     * Returns early if the direct child is not a ViewGroup or has no children; with only one
     * child, getChildAt(1) returns null and nothing is resized.
     */
    fun adjustContentHeight() {
        if (childCount > 0) {
            val innerScrollView = getChildAt(INITIAL_INDEX)
            if (innerScrollView is ViewGroup) {
                val viewGroup = if (innerScrollView.childCount >= 1) {
                    innerScrollView
                } else {
                    return
                }
                val holder = viewGroup.getChildAt(0)
                val contentView = viewGroup.getChildAt(1)
                var params: ViewGroup.LayoutParams? = null
                if (holder is ViewGroup) {
                }
                this@PictorialParentScrollView.contentView = contentView as? ViewGroup
                params = this.contentView?.layoutParams
                val resetH = screenHeight - getStatusBarHeight()
                params?.height = resetH
                this.contentView?.layoutParams = params
            }
        }
    }
}

/*
 * A FrameLayout that inflates a picture view, a loading animation and two lazily inflated stubs
 * for the error and no-network states, then hands each picture to the inner image view to load.
 * loadImage picks a touch handler from two system flags and passes success and failure actions
 * that get this view, so later load results can switch its states. showLoading and hideLoading
 * toggle the loading layout, and showLoading also hides both stubs. dispatchTouchEvent keeps the
 * down point and, while the enclosing CarouselViewPager is half expanded, decides whether
 * ancestors may intercept drags.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.hihonor.magazine.R
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import android.graphics.PointF
import kotlin.math.abs
import unnamed.ContainerListener
import unnamed.GestureTouchListener
import unnamed.ImageLoadFailureAction
import unnamed.ImageLoadSuccessAction
import unnamed.ImageRetryStateBinding
import unnamed.ImageStateBinding
import unnamed.LoadingStateBinding
import unnamed.Logger2
import unnamed.NetworkStubInflateListener
import unnamed.PictorialDoubleClickListener
import unnamed.PictorialGestureListener
import unnamed.PictorialLongPressListener
import unnamed.PictorialPictureDataWrapper
import unnamed.ScreenUtils
import unnamed.ViewCallbacks
import unnamed.ViewFactoryLambda

@SuppressLint("ClickableViewAccessibility")
@NBSInstrumented
class PictorialImageStateView constructor(context: Context,
                                          attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    companion object {
        const val NO_STATE = 0
    }

    /**
     * Looks up the same view id that the binding holds; the lookup runs once, on first access, and
     * throws if the id is absent.
     */
    val imageView: PictorialImageView by lazy { findViewById<PictorialImageView>(R.id.pictorial_image)!! }
    /**
     * Assigned from outside this class; while it is null, setRetryClickListener does nothing.
     */
    var retryBinding: ImageRetryStateBinding? = null

    /**
     * Cached results of the ancestor walks; this class never clears them, so a view that is later
     * re-parented keeps the first match it found.
     */
    private var parentViewPager: CarouselViewPager? = null
    private var subViewPager: PictorialViewPager? = null
    /**
     * Coordinates of the last ACTION_DOWN, relative to this view; MOVE measures the drag direction
     * from them and UP tests them against the top band.
     */
    private var touchDownY = 0f
    private var touchDownX = 0f
    private val binding: ImageStateBinding

    /**
     * The layout is inflated with this view as parent, so the id lookups below search its
     * children, and a missing child fails construction with the resource name.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pictorial_img_with_state, this)
        val loadingLayout = requireChildView<ConstraintLayout>(R.id.layout_anim_loading)
        val animLoading = loadingLayout.requireChildView<LottieAnimationView>(R.id.anim_loading)
        loadingLayout.requireChildView<HwTextView>(R.id.tv_loading_state)
        binding = ImageStateBinding(
                this,
                LoadingStateBinding(
                        loadingLayout,
                        animLoading,
                        loadingLayout
                ),
                requireChildView<ViewStub>(R.id.layout_img_state_error),
                requireChildView<ViewStub>(R.id.layout_network_unavailable),
                requireChildView<PictorialImageView>(R.id.pictorial_image)
        )
        // The stub is inflated lazily; this listener runs only when it first inflates.
        binding.networkStub.setOnInflateListener(NetworkStubInflateListener(this))
    }

    /** The views' binding, for the load callbacks. */
    fun stateBinding(): ImageStateBinding = binding


    /**
     * Property initializers and init blocks run in declaration order, so this line must stay below
     * the init block that assigns binding.
     */
    private val loadingAnimation: LottieAnimationView? = binding.loading.animLoading

    /**
     * These listeners are built once and reused, so each loadImage call overwrites their callbacks
     * and info, and only the last bound picture's callbacks fire.
     */
    private val gestureListener: PictorialGestureListener by lazy { PictorialGestureListener() }

    private val doubleListener: PictorialDoubleClickListener by lazy { PictorialDoubleClickListener() }

    private val longListener: PictorialLongPressListener by lazy { PictorialLongPressListener() }

    // 查找布局中必需的子View，不存在时抛出异常
    private fun <T : View> View.requireChildView(id: Int): T =
            findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * When disableClick is true, no listener is set, and any listener from an earlier call stays
     * in place. Otherwise both flags on selects a GestureDetector, one flag selects the matching
     * shared listener, and neither flag selects a plain click listener.
     */
    fun loadImage(info: PictorialPictureDataWrapper, onItemClick: () -> Unit = {}, onItemDoubleClick: (PointF) -> Unit = {}, onItemLongPress: (PointF) -> Unit = {}, onImageReady: ((String) -> Unit)?, loadCb: ViewCallbacks? = null, errorCb: ContainerListener? = null,
                  isFirstPosition: Boolean? = false, disableClick: Boolean = false) {
        Logger2.d("PictorialImageStateView_TAG", "loadImage URL:${info.displayUrl},isFirstPosition:$isFirstPosition")
        //添加双击、长按监听
        if (!disableClick) {
            if (SystemParamsManager.getInstance().isOpenDoubleClick && SystemParamsManager.getInstance().isOpenLongPress) {
                binding.root.isClickable = true
                // A new detector is made on each call, but it wraps the shared gestureListener,
                // whose fields are replaced just below.
                val detector = GestureDetector(context, gestureListener)
                val touchListener = GestureTouchListener(detector, 0)
                binding.root.setOnTouchListener(touchListener)
                gestureListener.onItemClick = onItemClick
                gestureListener.onItemDoubleClick = onItemDoubleClick
                gestureListener.onItemLongPress = onItemLongPress
                gestureListener.info = info
            } else if (SystemParamsManager.getInstance().isOpenDoubleClick && !SystemParamsManager.getInstance().isOpenLongPress) {
                binding.root.isClickable = true
                val touchListener = doubleListener
                binding.root.setOnTouchListener(touchListener)
                touchListener.onItemClick = onItemClick
                touchListener.onItemDoubleClick = onItemDoubleClick
                touchListener.info = info
            } else if (!SystemParamsManager.getInstance().isOpenDoubleClick && SystemParamsManager.getInstance().isOpenLongPress) {
                binding.root.isClickable = true
                val touchListener = longListener
                binding.root.setOnTouchListener(touchListener)
                touchListener.onItemClick = onItemClick
                touchListener.onItemLongPress = onItemLongPress
                touchListener.info = info
            } else
                binding.root.setOnClickListener { onItemClick.invoke() }
        }
        // isFirstPosition is nullable, so onFirstLoaded fires only when it is exactly true, never
        // when it is null.
        binding.pictorialImage.loadImage(
                info,
                isFirstPosition,
                onImageReady,
                ImageLoadSuccessAction(loadCb, errorCb, info, this, isFirstPosition),
                ImageLoadFailureAction(loadCb, errorCb, info, this, isFirstPosition),
                ViewFactoryLambda(4, isFirstPosition, this),
                { if (isFirstPosition == true) errorCb?.onFirstLoaded() }
        )
    }

    /**
     * Walks up the parent chain and caches the nearest CarouselViewPager; when none is found
     * nothing is cached, so the next call walks again.
     */
    private fun getParentViewPager(): CarouselViewPager? {
        if (null != parentViewPager) return parentViewPager
        var parentView: ViewParent? = parent
        while (null != parentView) {
            if (parentView is CarouselViewPager) {
                parentViewPager = parentView
                return parentView
            }
            parentView = parentView.parent
        }
        return null
    }

    /**
     * Same walk as getParentViewPager, but for the nearest PictorialViewPager ancestor.
     */
    private fun getSubViewPager(): PictorialViewPager? {
        if (null != subViewPager) return subViewPager
        var parentView: ViewParent? = parent
        while (null != parentView) {
            if (parentView is PictorialViewPager) {
                subViewPager = parentView
                return parentView
            }
            parentView = parentView.parent
        }
        return null
    }

    /**
     * Stops the Lottie animation before hiding its layout, so no animation keeps running while it
     * is invisible.
     */
    fun hideLoading() {
        loadingAnimation?.cancelAnimation()
        binding.loading.layout.visibility = GONE
    }

    /**
     * Setting GONE on a ViewStub that was never inflated does not inflate it, so this hides
     * whichever error view is showing without creating the other.
     */
    fun showLoading() {
        binding.networkStub.visibility = GONE
        binding.errorStub.visibility = GONE
        loadingAnimation?.playAnimation()
        binding.loading.layout.visibility = VISIBLE
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = event!!.y
                touchDownX = event.x
            }

            MotionEvent.ACTION_MOVE -> {
                val touchX = event!!.x
                val touchY = event.y
                val parentPictorialViewPager = getParentViewPager()
                val pictorialViewPager = getSubViewPager()
                Logger2.d("PictorialImageView", "dispatchTouchEvent scroll left right, ${parentPictorialViewPager?.getUiState()}")
                // The drag is only arbitrated while the carousel is half expanded; in every other
                // state the event falls through to super.
                if ((parentPictorialViewPager != null) && (parentPictorialViewPager.getUiState() == SheetState.HalfExpanded.instance)) {
                    // Inside a PictorialViewPager the ancestors may intercept again, and returning
                    // false skips super, so this view's children do not get the move.
                    if (null != pictorialViewPager) {
                        // 让事件向上传递给parent
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                    // Example: down at (100, 200) and move to (160, 220) gives dx 60 > dy 20, so
                    // the drag counts as horizontal; ancestors are told not to intercept and super
                    // is skipped.
                    if (abs(touchX - touchDownX) > abs(touchY - touchDownY)) {
                        // 让事件到达当前的View
                        parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // 让事件向上传递给parent
                parent.requestDisallowInterceptTouchEvent(false)

                val parentPictorialViewPager = getParentViewPager()
                Logger2.d("PictorialImageView", "dispatchTouchEvent action  up, ${parentPictorialViewPager?.getUiState()}")
                if (parentPictorialViewPager != null && parentPictorialViewPager.getUiState() == SheetState.HalfExpanded.instance) {
                    Logger2.d("PictorialImageView", "stopScroll")
                    // With a delay of 0 the stopScroll call still runs on a later pass of the
                    // message loop, after this event has been dispatched.
                    parentPictorialViewPager.postDelayed({ parentPictorialViewPager.findRecyclerView()?.stopScroll() }, 0)
                    // The top band is a quarter of the screen height. On a 2400 px screen it is
                    // 600, so a down at y 300 and an up at y 500 are both inside it, and the up is
                    // consumed without reaching super. The y values are relative to this view, not
                    // the screen.
                    val pictureViewHeight = ScreenUtils.getScreenSize(this.context).height * 0.25f
                    if (touchDownY < pictureViewHeight && event!!.y < pictureViewHeight) {
                        Logger2.d("PictorialImageView", "action_up consumed")
                        return true
                    }
                }
            }

            else -> {
                // 让事件向上传递给parent
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only the retry text gets the listener, and only once retryBinding has been set.
     */
    fun setRetryClickListener(listener: OnClickListener) {
        retryBinding?.retryText?.setOnClickListener(listener)
    }
}

/*
 * A detail-screen footer that shows either a Lottie loading animation or, after a failed load, a
 * lazily inflated no-connection view with a retry button. The constructor inflates the layout,
 * checks both required children, registers the stub's inflate listener and picks the animation and
 * margins from the device type and layoutType. showLoadingView, showEmptyView and hideAllViews
 * then switch between the two parts. The first time the stub is made visible it inflates, and the
 * listener binds the retry button to retryClickListener and sizes the view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class PictorialDetailFooterView : FrameLayout {

    companion object{
        const val DEFAULT_LAYOUT_TYPE = 0
        const val COLLECTION_LAYOUT_TYPE = 1
        const val TOPIC_LAYOUT_TYPE = 2

        private const val TAG = "PictorialDetailFooterView"
    }

    /**
     * Holds the loading view and the empty stub, found once in the constructor.
     */
    private val viewBinding: ItemSubscribeManageBinding

    /**
     * Stays null until the stub inflates on the first showEmptyView; until then
     * updateEmptyStubHeight does nothing and isEmptyViewShown is false.
     */
    private var emptyStubBinding: EmptyViewBinding? = null

    /**
     * Expected to hold one of the three constants; any other value takes the default branches in
     * resetContentPlayAnimation.
     */
    private var layoutType = DEFAULT_LAYOUT_TYPE

    /** The retry button's action (also ViewClickDispatcher 14's footer click). */
    var retryClickListener: Function0<Unit> = {}
        /**
         * Only setOnRetryClick replaces it; the default does nothing.
         */
        private set

    /**
     * JvmOverloads also produces a constructor taking only a Context, which uses the default
     * layout type.
     */
    @JvmOverloads
    constructor(
        context: Context,
        layoutType: Int = DEFAULT_LAYOUT_TYPE
    ) : super(context, null, 0) {
        this.layoutType = layoutType
        LayoutInflater.from(context).inflate(R.layout.detail_fotter_view, this)
        val contentLoading: LottieAnimationView? = findViewById(R.id.content_loading)
        val emptyStub: ViewStub? = findViewById(R.id.empty_stub)
        // Fails fast, naming the first missing view; the loading view is checked before the stub.
        if (contentLoading == null || emptyStub == null) {
            val missingId = if (contentLoading == null) {
                R.id.content_loading
            } else {
                R.id.empty_stub
            }
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
        }
        viewBinding = ItemSubscribeManageBinding(
            this,
            contentLoading,
            emptyStub
        )
        // layoutType must be assigned before resetContentPlayAnimation runs, and the inflate
        // listener must be registered before any showEmptyView can inflate the stub.
        initViewStub()
        resetContentPlayAnimation()
    }

    private fun initViewStub() {
        Logger2.debug(TAG, "initViewStub")
        // Runs once, when the stub is first inflated.
        viewBinding.emptyStub.setOnInflateListener { _, inflated ->
            inflated.layoutParams.apply {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
            }
            EmptyViewBinding.bind(inflated).let { binding ->
                binding.titleText.text = context.getString(R.string.no_internet_connect_and_reload)
                // The lambda reads retryClickListener at click time, so a later setOnRetryClick
                // still reaches the button.
                binding.retryButton.setOnClickListener {
                    retryClickListener()
                }
                emptyStubBinding = binding
                // Called here because updateEmptyStubHeight does nothing until emptyStubBinding is
                // set.
                updateEmptyStubHeight()
            }
        }
    }

    /**
     * Has no effect until the empty stub has been inflated. Height = 70% of the window height
     * minus 282dp, e.g. a 2000px window at 3x density gives 1400 - 846 = 554px; a short screen can
     * make it negative.
     */
    fun updateEmptyStubHeight() {
        Logger2.debug(TAG, "binding.emptyStub setHeight height")
        emptyStubBinding?.let { binding ->
            binding.root.run {
                val currentViewHeight = ActivityUtil
                    .getCurrentWindowSize()
                    .height
                    .times(0.7)
                    .toInt()
                layoutParams.height = currentViewHeight - ActivityUtil.dpToPx(282f)
            }
        }
    }

    fun resetContentPlayAnimation() {
        Logger2.debug(TAG, "resetContentPlayAnimation")
        // The when below has no else branch, so each TerminalType value has its own branch and a
        // new value would need one.
        val deviceType: TerminalType = DeviceUtil.deviceType()
        Logger2.debug(TAG, "resetContentPlayAnimation deviceType: $deviceType")
        val loadingView = viewBinding.loadingView
        loadingView.setAnimation(
            when(deviceType) {
                TerminalType.Standard, TerminalType.Wide -> {
                    when {
                        // On Standard and Wide, the topic and collection layouts get their own
                        // animations with FIT_START; the default layout keeps its current scale
                        // type.
                        layoutType == TOPIC_LAYOUT_TYPE -> {
                            loadingView.scaleType = ImageView.ScaleType.FIT_START
                            R.raw.topic_loading_animation
                        }
                        layoutType == COLLECTION_LAYOUT_TYPE -> {
                            loadingView.scaleType = ImageView.ScaleType.FIT_START
                            R.raw.loading2_collection_down
                        }
                        else -> R.raw.loading2_detail_down
                    }
                }
                // Folded screens have no topic animation, so a topic layout gets the detail
                // animation here.
                TerminalType.Folded, TerminalType.FoldedWide -> {
                    if (layoutType == COLLECTION_LAYOUT_TYPE) {
                        loadingView.scaleType = ImageView.ScaleType.FIT_START
                        R.raw.loading2_collection_down_zhedie
                    } else {
                        R.raw.loading2_detail_down_zhedie
                    }
                }
                TerminalType.FoldedSmall -> R.raw.loading2_detail_down_zhedie
                TerminalType.Pad -> R.raw.loading2_detail_down_pad
            }
        )
        // Margins and size are reset before the special cases, so repeated calls do not stack
        // offsets.
        val value = loadingView.layoutParams as ViewGroup.MarginLayoutParams
        value.topMargin = 0
        value.marginStart = 0
        value.marginEnd = 0
        value.width = LayoutParams.MATCH_PARENT
        value.height = LayoutParams.MATCH_PARENT
        // A collection layout on a folded screen pulls the animation up 60dp and out 30dp on each
        // side, e.g. -180px at the top and -90px at start and end at 3x density.
        if (layoutType == COLLECTION_LAYOUT_TYPE
            && (deviceType == TerminalType.Folded || deviceType ==
                    TerminalType.FoldedWide)
        ) {
            val padding = -ActivityUtil.dpToPx(30f)
            value.topMargin = -ActivityUtil.dpToPx(60f)
            value.marginStart = padding
            value.marginEnd = padding
        } else {
            if (layoutType == COLLECTION_LAYOUT_TYPE
                && (deviceType == TerminalType.Standard || deviceType ==
                        TerminalType.Wide)
            ) {
                // A collection layout on Standard or Wide only moves up 20dp.
                value.topMargin = -ActivityUtil.dpToPx(20f)
            }
            // Folded and FoldedWide outside the collection layout, FoldedSmall and Pad take their
            // start and end margins from dimension resources.
            if (deviceType != TerminalType.Standard && deviceType !=
                TerminalType.Wide
            ) {
                value.marginStart = context.resources.getDimensionPixelSize(R.dimen.magic_dimens_max_start)
                value.marginEnd = context.resources.getDimensionPixelSize(R.dimen.magic_dimens_max_end)
            }
        }
        loadingView.layoutParams = value
    }

    /** Whether the load failure (the empty stub's view) shows. */
    val isEmptyViewShown: Boolean
        get() = emptyStubBinding?.root?.visibility == View.VISIBLE

    fun setOnRetryClick(onRetryClick: Function0<Unit>) {
        Logger2.debug(TAG, "setOnRetryClick")
        this.retryClickListener = onRetryClick
    }

    fun showEmptyView() {
        Logger2.debug(TAG, "showEmptyView")
        viewBinding.apply {
            val loadingView = this.loadingView
            if (loadingView.isAnimating) {
                loadingView.cancelAnimation()
            }
            loadingView.visibility = View.GONE
            // The first VISIBLE inflates the stub; later calls show the already inflated view.
            this.emptyStub.visibility = View.VISIBLE
        }
    }

    fun showLoadingView() {
        Logger2.debug(TAG, "showLoadingView")
        viewBinding.apply {
            val loadingView = this.loadingView
            // Playback starts only when the animation is idle, so repeated calls do not restart a
            // running animation.
            if (!loadingView.isAnimating) {
                loadingView.playAnimation()
            }
            loadingView.visibility = View.VISIBLE
            // Before inflation this keeps the stub hidden without inflating it.
            this.emptyStub.visibility = View.GONE
        }
    }

    fun hideAllViews() {
        Logger2.debug(TAG, "hideAllView")
        viewBinding.apply {
            val loadingView = this.loadingView
            if (loadingView.isAnimating) {
                loadingView.cancelAnimation()
            }
            loadingView.visibility = View.GONE
            this.emptyStub.visibility = View.GONE
        }
    }

}

/*
 * Binds a game pictorial page and runs its swipe-up guide. adjustGuideHeight stores the status bar
 * height in the guide view's scrollState and sizes the guide to guideHeight plus that value.
 * startGuideAnimation then reads the same two values. It slides the first sibling that is not a
 * guide up out of view while the guide slides up into place. bind sets the guide's bottom margin
 * from the navigation bar height, and see-more clicks go to the click listener as DETAIL events.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.LineNumLimitedTextView
import com.dorbebex.pictorial.main.ui.view.PictorialGuideUpView

class GamePictorialViewHolder(
    private val binding: ItemPictorialGameBinding,
    private val clickListener: PictorialEventListener,
    private val loadListener: PictorialEventListener,
    private val lifecycleOwner: LifecycleOwner?,
    private val sourceTag: String?,
) : RecyclerView.ViewHolder(binding.rootLayout), PictorialPageHolder {

    /**
     * Read in pixels on first access, then reused for every later bind.
     */
    val height: Int by lazy {
        binding.rootLayout.context.resources.getDimensionPixelSize(R.dimen.dp_24)
    }

    /**
     * This holder never shows the collection label.
     */
    override val isCollectionLabelVisible: Boolean
        get() = false

    override fun startGuideAnimation() {
        val guideUpView = binding.guideUpView
        val activity = ActivityUtil.findActivity(guideUpView.context)
        // Skips the animation only when an activity is found and it is finishing; when no activity
        // is found the animation still runs.
        if (activity == null || !activity.isFinishing) {
            val guideView = guideUpView.guideView
            guideView.visibility = View.VISIBLE
            val group = guideUpView.parent as ViewGroup
            if (group.childCount > 0) {
                // 取同级中第一个非引导视图，与引导视图一起做位移动画
                val view = group.children.firstOrNull { it !is PictorialGuideUpView }
                if (view != null) {
                    val scrollState = guideUpView.scrollState
                    val guideHeight = guideUpView.guideHeight.toFloat()
                    val offset = scrollState.toFloat()
                    val propertyName = guideUpView.animatedProperty
                    // Both animations cover guideHeight plus scrollState with one duration. For
                    // guideHeight 200 and scrollState 60, the sibling moves from 0 to -260 while
                    // the guide moves from 260 to 0.
                    val animator = ObjectAnimator.ofFloat(view, propertyName, 0f, -1f * guideHeight - offset)
                    val duration = guideUpView.showDuration
                    animator.duration = duration
                    animator.start()
                    val animator2 = ObjectAnimator.ofFloat(guideView, propertyName, guideHeight * 1f + offset, 0f)
                    animator2.duration = duration
                    animator2.start()
                    animator2.addListener(NoOpAnimatorListener())
                    // The runnable gets the scrollState read before animating. It is posted on the
                    // guide view after idleDelay, counted from when both animations start.
                    guideView.postDelayed(SwitchOrGuideRunnable(guideUpView, scrollState, 1), guideUpView.idleDelay)
                }
                return
            }
        }
    }

    override fun adjustGuideHeight() {
        binding.guideUpView.getGuideHeight()
        val guideUpView = binding.guideUpView
        // Must run before startGuideAnimation, which uses this value as the extra slide distance.
        guideUpView.scrollState = StatusBarUtils.getStatusBarHeight()
        val view = guideUpView.guideView
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // The guide's height equals the distance startGuideAnimation slides it. translationY is
        // reset so an earlier animation leaves no offset.
        layoutParams.height = guideUpView.guideHeight + guideUpView.scrollState
        view.layoutParams = layoutParams
        view.translationY = 0f
    }

    /**
     * The page sits above the navigation bar: the guide's bottom margin is [height] plus the bar.
     */
    fun bind(data: PictorialGroupData, navBarHeight: Int) {
        Logger2.d("GamePictorialViewHolder", "bind id: ${data.id}, navBarHeight: $navBarHeight")
        // With height 72 px and navBarHeight 120, bottomMargin becomes 192.
        binding.guideUpView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = height + navBarHeight
        }
    }

    /**
     * 设置“查看详情”部分UI及点击事件
     */
    private fun addLookDetailTag(
        view: LineNumLimitedTextView, title: String?, data: PictorialGroupData
    ) {
        // See-more is offered only when the item allows details and the config's viewDetails is
        // nonzero.
        val canViewDetails = data.canViewDetail &&
                    ContentStyleConfig.getInstance().viewDetails != 0
        Logger2.d("GamePictorialViewHolder", "addLookDetailTag canViewDetails: $canViewDetails, title: ${ToastUtils2.toLogText(title)}")
        if (canViewDetails) {
            // A tap sends a DETAIL event carrying the item data and this text view.
            view.onClickSeeMore = {
                Logger2.d("GamePictorialViewHolder", "addLookDetailTag onClickSeeMore, id: ${data.id}")
                clickListener.onPictorialEvent(PictorialEvent(PictorialEventType.DETAIL, data, view))
            }
        }
        // Called in both cases, so see-more is shown or hidden to match canViewDetails.
        view.needShowSeeMore(canViewDetails)
    }
}

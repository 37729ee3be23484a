/*
 * Restyles the pictorial activity's toolbar and topic header as the topic title scrolls. Each
 * callback first sets the header background from isTopHeadView, then, past a 50 dp scroll distance
 * at the top, shows the current group's title and subscribe view, or, below that distance away
 * from the top, clears them. The other two combinations leave the toolbar as it was.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;

public final class ChildIssueOffsetListener implements PictorialChildIssueCollectionView.TopicTitleScrollListener {
    public final PictorialActivity activity;

    public ChildIssueOffsetListener(PictorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTitleScrolled(int delta, boolean isTopHeadView) {
        PictorialActivity this_ = this.activity;
        // At the top head view the bottom layout and the header share the card view background
        // color, read once and reused.
        if (isTopHeadView) {
            int classInit = PictorialActivity.CLASS_INIT;
            this_.getClass();
            int backgroundColor = ColorCompat.Impl.getColor(this_, R.color.magic_color_bg_cardview);
            ((ActivityPictorialBinding) this_.getBinding()).bottomLayout.setBackgroundColor(backgroundColor);
            TopicUtils topicUtils = TopicUtils.INSTANCE;
            View headerView2 = ((PictorialChildIssueCollectionView) this_.getTopicIssueBinding().collectionView).getHeaderView();
            topicUtils.getClass();
            TopicUtils.setCustomBackground(backgroundColor, headerView2);
        } else {
            TopicUtils topicUtils = TopicUtils.INSTANCE;
            View headerView = ((PictorialChildIssueCollectionView) this_.getTopicIssueBinding().collectionView).getHeaderView();
            topicUtils.getClass();
            // Color 0 is fully transparent in Android's ARGB ints, clearing the header background.
            TopicUtils.setCustomBackground(0, headerView);
        }

        // Both conditions must hold, and a scroll of exactly 50 dp in pixels does not pass; e.g.
        // if dpToPx(50) gives 150, a delta of -200 passes since its absolute value is 200.
        if (isTopHeadView && Math.abs(delta) > ActivityUtil.dpToPx(50.0f)) {
            int classInit = PictorialActivity.CLASS_INIT;
            ActivityPictorialBinding holder = (ActivityPictorialBinding) this_.getBinding();
            // No current group means a null title.
            PictorialGroupData groupData = ((PictorialViewPagerHelper) this_.getPictorialViewHolder()).getCurrentGroupData();
            String title = groupData != null ? groupData.title : null;
            holder.toolbar.setTitle(title);
            LayoutBinding layoutBinding = this_.toolbarBinding;
            View subscribeView = layoutBinding != null ? layoutBinding.subscribeView : null;
            if (subscribeView != null) {
                subscribeView.setVisibility(0);
            }

            TopicUtils topicUtils = TopicUtils.INSTANCE;
            Context context = ((ActivityPictorialBinding) this_.getBinding()).rootLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            topicUtils.getClass();
            // Reads the current group again instead of reusing groupData, and passes the toolbar
            // binding even when it is null.
            TopicUtils.bindSubscribeButton(context, ((PictorialViewPagerHelper) this_.getPictorialViewHolder()).getCurrentGroupData(), this_.toolbarBinding);
        }

        // Mirror of the show branch with the opposite comparison; a delta exactly at the threshold
        // runs neither branch.
        if (!isTopHeadView && Math.abs(delta) < ActivityUtil.dpToPx(50.0f)) {
            int classInit = PictorialActivity.CLASS_INIT;
            ActivityPictorialBinding holder2 = (ActivityPictorialBinding) this_.getBinding();
            holder2.toolbar.setTitle("");
            LayoutBinding layoutBinding2 = this_.toolbarBinding;
            View subscribeView = null;
            if (layoutBinding2 != null) {
                subscribeView = layoutBinding2.subscribeView;
            }
            if (subscribeView != null) {
                // 8 is View.GONE, so the hidden subscribe view takes no layout space.
                subscribeView.setVisibility(8);
            }
        }
    }
}

/*
 * Runs one deferred action on a target object, picked by the integer kind. The actions are
 * load-more triggering, a navigation-bar height reset, an adapter refresh, bubble popup
 * repositioning, log upload verification, layout invalidation, width capture, a carousel tip over
 * an add-to-lock icon, and two analytics tasks. The target must be of the type that the chosen
 * case casts to. Kinds 3, 5, 8 and 11, and any value outside 0 to 13, fall through the switch and
 * do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.settings.ui.CollectActivity;
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;


public final class DispatchRunnable4 implements Runnable {
    // Selects which deferred action runs against the target.
    public final int kind;
    /**
     * Cast per kind inside run, so a target of the wrong type for its kind throws
     * ClassCastException when the runnable runs, not when it is constructed.
     */
    public final Object target;

    public DispatchRunnable4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.triggerLoadMore((BaseLoadMoreModule) this.target);
                return;
            case 1:
                BasePictorialActivity basePictorialActivity = (BasePictorialActivity) this.target;
                Intrinsics.checkNotNullParameter(basePictorialActivity, "this$0");
                // The nav-bar height is set from popupYOffset and then read back from
                // StatusBarUtils, so onPageChanged receives whatever value StatusBarUtils now
                // holds.
                StatusBarUtils.setNavBarHeight(basePictorialActivity.popupYOffset);
                Logger2.d("BasePictorialActivity_TAG", "resetNavBarRunnable NAVE_BAR_HEIGHT=" + basePictorialActivity.popupYOffset);
                basePictorialActivity.onPageChanged(StatusBarUtils.getNavBarHeight());
                return;
            case 2:
                CollectActivity collectActivity = (CollectActivity) this.target;
                int collectIndex = CollectActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(collectActivity, "this$0");
                // Rebinds every visible item of the collect list rather than a single changed
                // position.
                collectActivity.getAdapter().notifyDataSetChanged();
                return;
            case 4:
                HnBubblePop hnBubblePop = ((HnBubblePop.DropDownLayoutChangeListener) this.target).popup;
                // When the anchor is no longer available, the bubble is dismissed with animation
                // and is not repositioned.
                if (!hnBubblePop.isAnchorAvailable()) {
                    hnBubblePop.dismissWithAnimation();
                    return;
                }
                hnBubblePop.calculatePosition();
                int baseWidth = hnBubblePop.bubbleWidth;
                int elevation = hnBubblePop.popShadowElevation;
                // The window grows by the shadow elevation on both sides. Example: bubbleHeight
                // 100 and elevation 8 give popHeight 116, and bubbleWidth 200 gives a width of
                // 216.
                hnBubblePop.popHeight = hnBubblePop.bubbleHeight + (elevation * 2);
                // The bubble origin moves outward by the elevation, less the shadow offset.
                // Example: bubbleX 50, elevation 8 and popShadowOffsetX 2 give offsetX 44.
                int offsetX = hnBubblePop.bubbleX - (elevation - hnBubblePop.popShadowOffsetX);
                int offsetY = hnBubblePop.bubbleY - (elevation - hnBubblePop.popShadowOffsetY);
                RectF rectF = hnBubblePop.anchorRect;
                // Offsets are relative to the anchor rectangle: x is measured from its left edge,
                // and y is the negated distance from its bottom edge up to offsetY.
                hnBubblePop.bubbleWindow.update(hnBubblePop.anchorView, (int) (offsetX - rectF.left), -((int) (rectF.bottom - offsetY)), (elevation * 2) + baseWidth, hnBubblePop.popHeight);
                return;
            case 6:
                LogUploadActivity.runAuthVerification((LogUploadActivity) this.target);
                return;
            case 7:
                int tabListValue = MagazineTabListActivity.INITIAL_VALUE;
                MagazineTabListActivity magazineTabListActivity = (MagazineTabListActivity) this.target;
                Intrinsics.checkNotNullParameter(magazineTabListActivity, "this$0");
                ActivityMagazineTabListBinding magazineTabListBinding = magazineTabListActivity.binding;
                // An unset binding throws UninitializedPropertyAccessException; the binding is
                // read and checked again before the second call.
                if (magazineTabListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                // requestLayout schedules a new layout pass, and forceLayout marks the root so
                // that it is laid out again in that pass.
                magazineTabListBinding.getRoot().requestLayout();
                ActivityMagazineTabListBinding magazineTabListBinding2 = magazineTabListActivity.binding;
                if (magazineTabListBinding2 != null) {
                    magazineTabListBinding2.getRoot().forceLayout();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            case 9:
                int settingIndex = PictorialSettingActivity.INITIAL_INDEX;
                PictorialSettingActivity settingActivity = (PictorialSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Stores the root layout's current measured width in the config view model; this
                // value is 0 if the root has not been measured yet.
                settingActivity.getConfigViewModel().setMeasuredWidth(settingActivity.getBinding().rootLayout.getMeasuredWidth());
                return;
            case 10:
                PictorialActivity activity = (PictorialActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                AppContextHolder.Companion.getClass();
                String tips = AppContextHolder.Companion.getContext().getString(R.string.hn_pictorial_detail_add_carousel);
                Intrinsics.checkNotNullExpressionValue(tips, "getString(...)");
                RecyclerView.ViewHolder currentItemViewHolder = activity.getBinding().viewPager.getCurrentItemViewHolder();
                // Nothing happens when the current page has no holder or its holder is not a
                // PictorialViewHolder, so the tip only targets picture pages.
                if (currentItemViewHolder == null || !(currentItemViewHolder instanceof PictorialAdapter.PictorialViewHolder)) {
                    return;
                }
                PictorialView pictorialView = ((PictorialAdapter.PictorialViewHolder) currentItemViewHolder).getPictorialView();
                final HwImageView targetView = (HwImageView) pictorialView.getRootView().findViewById(R.id.iv_pictorial_add_to_lock);
                // Creates an invisible anchor view centred over the add-to-lock icon.
                if (activity.overlayView == null) {
                    // The overlay is built once per activity; later runs keep the existing overlay
                    // at its first position, even if another page is now current.
                    View rlAddToLocContainer = pictorialView.getRootView().findViewById(R.id.ll_pictorial_add_to_lock);
                    View clBottomContent = pictorialView.getRootView().findViewById(R.id.rl_bottom_menu);
                    View llBottomContent = pictorialView.getRootView().findViewById(R.id.ll_bottom_content);
                    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(targetView.getWidth(), targetView.getHeight());
                    activity.overlayView = new View(activity);
                    View view = activity.overlayView;
                    if (view != null) {
                        // X is the container's left plus the bottom menu's left plus half the icon
                        // width, using integer halving. Example: 40, 16 and a 25 px icon give 68.
                        view.setX((float) rlAddToLocContainer.getLeft() + clBottomContent.getLeft() + targetView.getWidth() / 2);
                    }
                    View view2 = activity.overlayView;
                    if (view2 != null) {
                        // Y likewise adds the bottom menu's top, the bottom content's top and half
                        // the icon height.
                        view2.setY((float) clBottomContent.getTop() + llBottomContent.getTop() + targetView.getHeight() / 2);
                    }
                    View view3 = activity.overlayView;
                    if (view3 != null) {
                        // Color 0 is fully transparent, so the overlay stays invisible while it
                        // occupies the icon's size.
                        view3.setBackgroundColor(0);
                    }
                    // Added to the container with the icon's width and height, so it matches the
                    // icon's footprint.
                    activity.getBinding().containerLayout.addView(activity.overlayView, lp);
                }
                // Only a visible icon (value 0) gets the tip; posting runs AddToCarouselRunnable
                // later on the UI thread rather than inside this call.
                if (targetView.getVisibility() == 0) {
                    targetView.post(new AddToCarouselRunnable(activity, currentItemViewHolder, targetView, tips));
                }
                return;
            case 12:
                com.hihonor.hianalytics.hnha.AnalyticsTask.runTask((com.hihonor.hianalytics.hnha.AnalyticsTask) this.target);
                return;
            case 13:
                com.hihonor.hianalytics.hnha.ReportTask.runTask((com.hihonor.hianalytics.hnha.ReportTask) this.target);
                return;
        }
    }
}

/*
 * Bridges scroll and gesture callbacks from the detail page's parent scroll view to
 * PictorialDetailActivity, and most callbacks start by reading the pager's current item. Those
 * answers feed the checks for whether the item is an ad or can show detail, and fling events are
 * turned into PictorialEvents for the activity. When the sheet settles to idle, the handler snaps
 * it to the collapsed height, the screen height or zero and notifies the detail content. The ad
 * glide-up handler either starts the glide drag animation with an AdGlideUpCallback that triggers
 * the ad click, or triggers the click directly on finger-up when the glide does not apply.
 */
package unnamed;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.widget.download.HnProgressButton;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView;
import com.dorbebex.pictorial.common.widget.SheetDragState;
import com.dorbebex.pictorial.common.widget.SheetState;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView;

public final class DetailScrollListener implements PictorialParentScrollView.ScrollCallback {
    public final PictorialDetailActivity activity;

    public DetailScrollListener(PictorialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isCurrentAd() {
        int i = PictorialDetailActivity.defaultOffset;
        PictorialDetailActivity pictorialDetailActivity = this.activity;
        PictorialGroupData pictorialGroupData = (PictorialGroupData) ((DetailViewBinding) pictorialDetailActivity.getBinding()).viewPager.getCurrentData();
        // With no current item there is no ad to report.
        if (pictorialGroupData == null) {
            return false;
        }
        return AdUtils2.pictorialDetailActivityIsAdDataInternal(pictorialGroupData);
    }

    @Override
    public final boolean canViewCurrentDetail() {
        int i = PictorialDetailActivity.defaultOffset;
        PictorialGroupData pictorialGroupData = (PictorialGroupData) ((DetailViewBinding) this.activity.getBinding()).viewPager.getCurrentData();
        // No current item allows detail viewing; otherwise the item's own canViewDetail decides.
        if (pictorialGroupData == null) {
            return true;
        }
        return pictorialGroupData.canViewDetail();
    }

    @Override
    public final void onFlingUp() {
        int i = PictorialDetailActivity.defaultOffset;
        PictorialDetailActivity pictorialDetailActivity = this.activity;
        PictorialGroupData pictorialGroupData = (PictorialGroupData) ((DetailViewBinding) pictorialDetailActivity.getBinding()).viewPager.getCurrentData();
        // The event is sent only when there is a current item; the log below runs either way and
        // prints null when there is none.
        if (pictorialGroupData != null) {
            pictorialDetailActivity.onPictorialEvent(new PictorialEvent(PictorialEventType.FLINGUP, pictorialGroupData));
        }
        LogUtils2.appendAndDebug(new StringBuilder("onFlingUp data: "), pictorialGroupData != null ? pictorialGroupData.toString() : null, "PictorialDetailActivity_TAG");
    }

    @Override
    public final void onScrollStateChanged(final PictorialParentScrollView scrollView, final SheetDragState state) {
        // Rejects a null state before any comparison.
        Intrinsics.checkNotNullParameter(state, "state");
        // Only settling into the idle state does any work; all other drag states are ignored.
        if (state.equals(SheetDragState.Idle.instance)) {
            int i = PictorialDetailActivity.defaultOffset;
            final PictorialDetailActivity pictorialDetailActivity = this.activity;
            // scrollY is read once, so every step below acts on the position at the moment the
            // sheet settled, even after setScrollOffset moves it.
            final int scrollY = ((DetailViewBinding) pictorialDetailActivity.getBinding()).scrollView.getScrollY();
            DebugLogger.logBuilderFlag(ErrorLogger.buildMessage(scrollY, "onScrollStateChanged scrollY: ", " , maxScrollTopDistance: ").append(pictorialDetailActivity.getCollapsedHeight()).append(" , maxScrollBottomDistance: ").append(pictorialDetailActivity.getContentHeight()).append(" , isScrollUp: "), pictorialDetailActivity.isLocked, "PictorialDetailActivity_TAG");
            // While locked, the sheet snaps to one of two stops. Example with a collapsed height
            // of 600: scrollY 450 is raised to 600 and the state becomes half expanded; scrollY
            // 600 stays put and also becomes half expanded; scrollY 800 jumps to the screen
            // height.
            if (pictorialDetailActivity.isLocked) {
                if (scrollY <= pictorialDetailActivity.getCollapsedHeight()) {
                    Logger2.debug("PictorialDetailActivity_TAG", "onScrollStateChanged is scroll up scrollY: " + scrollY);
                    if (scrollY < pictorialDetailActivity.getCollapsedHeight()) {
                        pictorialDetailActivity.setScrollOffset(pictorialDetailActivity.getCollapsedHeight());
                    }
                    pictorialDetailActivity.setUiState(SheetState.HalfExpanded.instance);
                    pictorialDetailActivity.updateMoreButton(pictorialDetailActivity.uiState);
                } else {
                    pictorialDetailActivity.setScrollOffset(pictorialDetailActivity.screenHeight);
                }
                // At exactly the content height, the detail content is told it sits at its top;
                // anywhere else it is told it is revealed. useContentHandler picks which receiver
                // gets the call, and a missing receiver is skipped.
                if (scrollY == pictorialDetailActivity.getContentHeight()) {
                    DetailContentViewModel viewModel = pictorialDetailActivity.getViewModel();
                    if (!viewModel.useContentHandler) {
                        PictorialChildDetailView childDetailView = viewModel.childDetailView;
                        if (childDetailView != null) {
                            Logger2.debug("PictorialChildDetailView", "onScrollStateChangedInParentView isScrollToTop:true");
                            childDetailView.scrollDelegate.onScrollStateChangedInParentView(true);
                        }
                    } else {
                        DetailContentHandler contentHandler = viewModel.contentHandler;
                        if (contentHandler != null) {
                            contentHandler.onScrollToTop();
                        }
                    }
                } else {
                    DetailContentViewModel viewModel = pictorialDetailActivity.getViewModel();
                    if (!viewModel.useContentHandler) {
                        PictorialChildDetailView childDetailView = viewModel.childDetailView;
                        if (childDetailView != null) {
                            Logger2.debug("PictorialChildDetailView", "onReveal");
                            childDetailView.scrollDelegate.onReveal();
                        }
                    } else {
                        DetailContentHandler contentHandler = viewModel.contentHandler;
                        if (contentHandler != null) {
                            contentHandler.onReveal();
                        }
                    }
                }
                Logger2.debug("PictorialDetailActivity_TAG", "loadGuessLikeData.");
                // Guess-like data is loaded on every locked idle settle; a missing item, content
                // id or group id is passed as an empty string.
                PictorialGroupData currentData = (PictorialGroupData) ((DetailViewBinding) pictorialDetailActivity.getBinding()).viewPager.getCurrentData();
                DetailContentViewModel viewModel = pictorialDetailActivity.getViewModel();
                String groupId = "";
                String contentId;
                if (currentData == null || (contentId = currentData.contentId) == null) {
                    contentId = "";
                }
                if (currentData != null) {
                    String id = currentData.id;
                    if (id != null) {
                        groupId = id;
                    }
                }
                viewModel.loadGuessLikeData(contentId, groupId, currentData, false);
            }
            // Unlocked and settled strictly between 0 and the content height: the stub hook runs,
            // the offset resets to 0, and SetMaskNotVisibleCoroutine is launched with true on the
            // activity's scope.
            if (!pictorialDetailActivity.isLocked && scrollY > 0 && scrollY < pictorialDetailActivity.getContentHeight()) {
                Logger2.debug("PictorialDetailActivity_TAG", "onScrollStateChanged scroll to bottom");
                pictorialDetailActivity.onStubHook();
                pictorialDetailActivity.setScrollOffset(0);
                UiHelpers.launch(ScopeUtils.scopeOf(pictorialDetailActivity), null, null, new SetMaskNotVisibleCoroutine(true, pictorialDetailActivity, null), 3);
            }
            // Unlocked at exactly 0: the child detail content is scrolled to its top. This branch
            // and the previous one never both run, because the previous one needs scrollY above 0.
            if (!pictorialDetailActivity.isLocked && scrollY == 0) {
                PictorialChildDetailView childDetailView = pictorialDetailActivity.getChildDetailView();
                if (childDetailView != null) {
                    childDetailView.scrollContentToTop();
                }
            }
        }
    }

    @Override
    public final void onAdGlideUpping(float startY, float lastY, float endY, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        Logger2.debug("PictorialDetailActivity_TAG", "onAdGlideUpping lastY: " + lastY + ",endY=" + endY);
        PictorialDetailActivity pictorialDetailActivity = this.activity;
        // All work is skipped once the activity is finishing or destroyed.
        if (!pictorialDetailActivity.isFinishing() && !pictorialDetailActivity.isDestroyed()) {
            int i = PictorialDetailActivity.defaultOffset;
            PictorialParentScrollView pictorialParentScrollView = ((DetailViewBinding) pictorialDetailActivity.getBinding()).scrollView;
            Intrinsics.checkNotNullExpressionValue(pictorialParentScrollView, "parentScrollView");
            CarouselViewPager carouselViewPager = ((DetailViewBinding) pictorialDetailActivity.getBinding()).viewPager;
            Intrinsics.checkNotNullExpressionValue(carouselViewPager, "viewpager");
            // The touch event goes to the current ad root view, if there is one, before either
            // branch runs.
            PictorialScreenLockAdRootView currentAdRootView = BasePictorialActivity.getCurrentAdRootView(carouselViewPager);
            if (currentAdRootView != null) {
                currentAdRootView.setTouchPoint(motionEvent);
            }
            PictorialGroupData pictorialGroupData = (PictorialGroupData) carouselViewPager.getCurrentData();
            AdData adData;
            BaseExpressAd expressAd;
            Integer promotionPurpose;
            // promotionPurpose stays null when the current item, its ad status or its express ad
            // is missing.
            if (pictorialGroupData != null && (adData = pictorialGroupData.status) != null && (expressAd = adData.expressAd) != null) {
                promotionPurpose = expressAd.getPromotionPurpose();
            } else {
                promotionPurpose = null;
            }
            int buttonBusy = 0;
            // The download button counts as busy only for purpose 0, when a button is found and
            // its state is not 4; a busy button blocks the glide path.
            if (promotionPurpose != null && promotionPurpose.intValue() == 0) {
                PictorialScreenLockAdRootView currentAdRootView2 = BasePictorialActivity.getCurrentAdRootView(carouselViewPager);
                if (currentAdRootView2 != null) {
                    HnProgressButton downloadButton = UiHelpers.findDownloadButton(currentAdRootView2);
                    if (downloadButton != null && downloadButton.getState() != 4) {
                        buttonBusy = 1;
                    }
                }
            }
            // The glide path needs a purpose other than 1, ad data for the current item and no
            // busy button; otherwise only a finger-up triggers the click directly.
            if ((promotionPurpose == null || promotionPurpose.intValue() != 1) && AdUtils2.pictorialDetailActivityIsAdDataInternal(pictorialGroupData) && buttonBusy == 0) {
                if (AdUtils2.pictorialDetailActivityIsAdDataInternal(pictorialGroupData)) {
                    // f3 is the full glide distance and f4 the distance so far, both measured from
                    // startY. Example: startY 1000, lastY 900 and endY 700 give f4 -100 and f3
                    // -300, which are passed to updateAdGlideTip as (f4, f3).
                    float f3 = endY - startY;
                    float f4 = lastY - startY;
                    Logger2.debug("PictorialDetailActivity_TAG", "initAdUpGlideDrawView enter");
                    DetailViewBinding binding = (DetailViewBinding) pictorialDetailActivity.getBinding();
                    AdGlideStubListener stubListener = new AdGlideStubListener(pictorialDetailActivity);
                    ViewStubHolder adGlideStub = binding.adGlideStub;
                    ViewStub viewStub = adGlideStub.viewStub;
                    // The inflate listener is attached only while the holder still has its stub.
                    if (viewStub != null) {
                        adGlideStub.inflateListener = stubListener;
                    }
                    // Only when no root exists yet is the stub inflated and shifted down by its
                    // own height; if the stub is gone, a height of 0 is used.
                    if (adGlideStub.root == null) {
                        if (viewStub != null) {
                            viewStub.inflate();
                        }
                        View stubView = adGlideStub.viewStub;
                        float height = stubView != null ? stubView.getHeight() : 0.0F;
                        View stubView2 = adGlideStub.viewStub;
                        if (stubView2 != null) {
                            stubView2.setTranslationY(height);
                        }
                    }
                    pictorialDetailActivity.onAdGlideViewReady();
                    ConstraintLayout root = (ConstraintLayout) pictorialDetailActivity.getAdGlideDragBinding().root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    Lazy glideDragHelper = GlideDragHelper.instance;
                    // The drag animation receives the gesture span and event plus an
                    // AdGlideUpCallback, which fires the same ad click as the direct path.
                    GlideDragHelper.playGlideAnimation(root, startY, endY, motionEvent, new AdGlideUpCallback(pictorialDetailActivity, carouselViewPager, pictorialParentScrollView));
                    pictorialDetailActivity.updateAdGlideTip(f4, f3);
                }
            } else if (1 == motionEvent.getAction()) {
                Logger2.debug("PictorialDetailActivity_TAG", "isAdGlideEnabled is = true");
                pictorialDetailActivity.triggerScreenLockAdClick(carouselViewPager, pictorialParentScrollView);
            }
        }
    }

    @Override
    public final void onFlingUpJump() {
        int i = PictorialDetailActivity.defaultOffset;
        PictorialDetailActivity pictorialDetailActivity = this.activity;
        PictorialGroupData pictorialGroupData = (PictorialGroupData) ((DetailViewBinding) pictorialDetailActivity.getBinding()).viewPager.getCurrentData();
        if (pictorialGroupData != null) {
            // Same lookup as onFlingUp, but the event goes to onItemClicked instead of
            // onPictorialEvent.
            pictorialDetailActivity.onItemClicked(new PictorialEvent(PictorialEventType.FLINGUP, pictorialGroupData));
        }
        LogUtils2.appendAndDebug(new StringBuilder("onFlingUpPictorialJumpEvent data: "), pictorialGroupData != null ? pictorialGroupData.toString() : null, "PictorialDetailActivity_TAG");
    }
}

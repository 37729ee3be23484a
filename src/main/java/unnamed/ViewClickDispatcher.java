/*
 * Single View.OnClickListener that picks its action from the type code given at construction and
 * casts target to the screen or widget that code belongs to. Codes 0 to 20 each handle one click,
 * such as opening a screen, finishing one, retrying a load, toggling a topic subscription or
 * returning a picked item. Codes 21 to 23 and any other value hand the click to ad SDK static
 * handlers. Codes 1 and 2 do the same with other static handlers. Because the cast is unchecked,
 * target must be the class its code expects or ClassCastException is thrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.base.widget.web.WebTextViewHelper;
import com.hihonor.adsdk.picturetextad.view.PictureTextAdLayout;
import com.hihonor.adsdk.picturetextad.view.PictureTextAdPanel;
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.magazine.R;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.entities.PictorialItemInfo;
import com.dorbebex.pictorial.entities.TopicInfoVo;
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialSheetActivity;
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity;
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto;
import com.dorbebex.pictorial.settings.ui.AboutActivity;
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity;
import com.dorbebex.pictorial.settings.ui.CollectActivity;
import com.dorbebex.pictorial.settings.ui.PersonalAdManageActivity;
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;
import com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity;
import com.dorbebex.pictorial.settings.ui.SubscribeChannelActivity;
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the second constructor always sets 5.
     */
    public final int type;

    /**
     * Object the chosen branch acts on; it must be the class that branch casts to.
     */
    public final Object target;

    public ViewClickDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Always builds the code 5 listener and ignores the int. That branch only null-checks source.
     */
    public ViewClickDispatcher(Object source, int i) {
        this.type = 5;
        this.target = source;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        // Fallbacks for case 16 when the picked item, its id or its image path is null.
        String prevGroupId = "";
        String imagePath = "";
        Object tag = this.target;
        switch (i) {
            case 0:
                // About screen: opens the user agreement screen.
                AboutActivity aboutActivity = (AboutActivity) tag;
                // onClickEventEnter and onClickEventExit bracket the branch's work. The early
                // returns in cases 11 and 20 also call exit before leaving.
                NBSActionInstrumentation.onClickEventEnter(view);
                // Throws when target is null, naming this$0, before any action runs; later
                // branches repeat this check.
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                ActivityLauncher2.startActivity(aboutActivity, new Intent(aboutActivity, UserAgreementActivity.class), null);
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 1:
                BaseActivity.onToolbarIconClick((BaseActivity) tag, view);
                return;
            case 2:
                BaseLoadMoreModule.onLoadMoreViewClick((BaseLoadMoreModule) tag, view);
                return;
            case 3:
                BasePictorialActivity basePictorialActivity = (BasePictorialActivity) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(basePictorialActivity, "this$0");
                // From Android 11 (R) on, all-files access is checked with
                // isExternalStorageManager. Older versions check WRITE_EXTERNAL_STORAGE instead.
                // In both cases a missing grant calls requestPermissions and a grant calls
                // onAddToLockScreenClick.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Logger2.debug("PictorialActivityExtFun", "checkPermission failed");
                        PermissionUtils.requestPermissions(basePictorialActivity);
                    } else {
                        Logger2.debug("PictorialActivityExtFun", "checkPermission isExternalStorageManager ok");
                        basePictorialActivity.onAddToLockScreenClick();
                    }
                } else if (PermissionUtils.hasPermissions(basePictorialActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    Logger2.debug("PictorialActivityExtFun", "checkPermission0 ok");
                    basePictorialActivity.onAddToLockScreenClick();
                } else {
                    Logger2.debug("PictorialActivityExtFun", "checkPermission0 failed");
                    PermissionUtils.requestPermissions(basePictorialActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 4:
                AlertDialog alertDialog = (AlertDialog) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                alertDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 5:
                // Does nothing beyond the null check and the instrumentation calls.
                Object noOpClickSource = tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(noOpClickSource, "this$0");
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 6:
                // Carousel settings: opens the channel subscription screen and logs the click.
                CarouselSettingActivity carouselSettingActivity = (CarouselSettingActivity) tag;
                int i3 = CarouselSettingActivity.FREQUENCY_SCREEN_OFF;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(carouselSettingActivity, "this$0");
                Logger2.debug(carouselSettingActivity.getTag(), "onClick itemSubscribe or btnSubscribeManage");
                ActivityLauncher2.startActivity(carouselSettingActivity, new Intent(carouselSettingActivity, SubscribeChannelActivity.class), null);
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 7:
                CollectActivity collectActivity = (CollectActivity) tag;
                int i4 = CollectActivity.INITIAL_INDEX;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(collectActivity, "this$0");
                collectActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 8:
                CollectionActivity collectionActivity = (CollectionActivity) tag;
                int i5 = CollectionActivity.defaultIndex;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(collectionActivity, "this$0");
                Logger2.debug("CollectionActivity", "initToolbar on navigation icon click");
                collectionActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 9:
                // Retry after an error. It hides the error view and shows the loading view,
                // skipping either one if null, then fetches the picture list again.
                MagazineTabFragment magazineTabFragment = (MagazineTabFragment) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(magazineTabFragment, "this$0");
                View view2 = magazineTabFragment.errorView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                View view3 = magazineTabFragment.loadingView;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                magazineTabFragment.fetchPictureList();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 10:
                PersonalAdManageActivity personalAdManageActivity = (PersonalAdManageActivity) tag;
                int i6 = PersonalAdManageActivity.DEFAULT_VALUE;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(personalAdManageActivity, "this$0");
                personalAdManageActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 11:
                PictorialActivity pictorialActivity = (PictorialActivity) tag;
                int i7 = PictorialActivity.DEFAULT_FLAG;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(pictorialActivity, "this$0");
                int id = view.getId();
                long currentTimeMillis = System.currentTimeMillis();
                // Math.abs keeps the gap positive if the clock moved back. Example: last click at
                // 10,000 ms and now 10,500 ms gives 500, under 700, so a repeat on the same id is
                // dropped. A lastClickTime of 0 or less never blocks.
                long elapsed = (long) Math.abs((double) (currentTimeMillis - ClickUtil.lastClickTime));
                // Ignores a second click on the same view within 700 ms
                if (ClickUtil.lastClickViewId == id && ClickUtil.lastClickTime > 0L && elapsed < 700L) {
                    Logger2.debug("ClickUtil", "isFastDoubleClick");
                    Logger2.debug("PictorialActivity_TAG", "btSetSubscribe click too fast");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Time and id are stored only for accepted clicks, so a burst of fast clicks is
                // measured from the last accepted one.
                ClickUtil.lastClickTime = currentTimeMillis;
                ClickUtil.lastClickViewId = id;
                boolean subscribed = pictorialActivity.isSubscribed;
                // The action is chosen from the current state: subscribe when not subscribed,
                // unsubscribe when subscribed. Each action takes a topic id and a Boolean result
                // callback.
                Function2<Integer, Callback2<Boolean>, Unit> obj;
                if (!subscribed) {
                    obj = (topicId, callback) -> {
                        PictorialTopicManager.INSTANCE.subscribeTopic(topicId, callback);
                        return Unit.INSTANCE;
                    };
                } else {
                    obj = (topicId, callback) -> {
                        PictorialTopicManager.INSTANCE.unsubscribeTopic(topicId, callback);
                        return Unit.INSTANCE;
                    };
                }
                // Unsubscribing asks for confirmation first. Nothing happens if the top binding or
                // its root is null or the activity is finishing.
                if (subscribed) {
                    LayoutBinding layoutBinding = pictorialActivity.topBinding;
                    if (layoutBinding != null) {
                        View constraintLayout = layoutBinding.getRoot();
                        if (constraintLayout != null && !pictorialActivity.isFinishing()) {
                            PictorialGroupData currentPictorialData = pictorialActivity.getViewPagerHelper().getCurrentData();
                            PictorialGroupData currentPictorialData2;
                            TopicInfoVo topicInfoVo;
                            String topicName;
                            // The name is taken only when the current group is a topic and has
                            // topic info; otherwise null goes to the dialog.
                            if (currentPictorialData != null && currentPictorialData.isTopic()
                                    && (currentPictorialData2 = pictorialActivity.getViewPagerHelper().getCurrentData()) != null
                                    && (topicInfoVo = currentPictorialData2.getTopicInfo()) != null) {
                                topicName = topicInfoVo.getName();
                            } else {
                                topicName = null;
                            }
                            PictorialGroupData currentPictorialData3 = pictorialActivity.getViewPagerHelper().getCurrentData();
                            String id2;
                            Integer topicId;
                            // divideGroupId splits the group id into a pair whose first part is
                            // used as the topic id; a null id or pair gives null.
                            if (currentPictorialData3 != null && (id2 = currentPictorialData3.getId()) != null) {
                                Pair parsedId = PictorialTopicManager.INSTANCE.divideGroupId(id2);
                                topicId = parsedId != null ? (Integer) parsedId.getFirst() : null;
                            } else {
                                topicId = null;
                            }
                            PictorialGroupData currentPictorialData4 = pictorialActivity.getViewPagerHelper().getCurrentData();
                            TopicInfoVo issueList;
                            if (currentPictorialData4 != null) {
                                issueList = currentPictorialData4.getTopicInfo();
                            } else {
                                issueList = null;
                            }
                            TopicUtils companion = TopicUtils.INSTANCE;
                            List issues;
                            // Missing topic info or issues become an empty list, so
                            // findNearestIssueIndex always receives a list.
                            if (issueList == null || (issues = issueList.getIssues()) == null) {
                                issues = java.util.Collections.emptyList();
                            }
                            int issueIndex = companion.findNearestIssueIndex(issues);
                            String pageSource = pictorialActivity.getPageSource();
                            // A null page source is sent as an empty string.
                            String source = pageSource == null ? "" : pageSource;
                            Integer issueId = null;
                            if (issueList != null) {
                                List<TopicIssueDto> issues2 = issueList.getIssues();
                                if (issues2 != null && issueIndex >= 0 && issueIndex < issues2.size()) {
                                    // The index comes from currentIssueIndex; an index outside
                                    // the issue list leaves the issue id null.
                                    TopicIssueDto topicIssueDto = issues2.get(issueIndex);
                                    if (topicIssueDto != null) {
                                        issueId = topicIssueDto.getId();
                                    }
                                }
                            }
                            // The dialog gets the source, the fixed code 119, topic id, issue id
                            // and topic name (the last three may be null) and the root view to
                            // show against. requestSubscribe runs only from the confirm action.
                            TopicUtils.showCancelSubscribeDialog(source, "119", topicId, issueId, topicName, constraintLayout, () -> {
                                // Confirming in the dialog runs the unsubscribe through the screen.
                                pictorialActivity.requestSubscribe(obj);
                                return Unit.INSTANCE;
                            });
                        }
                    }
                } else {
                    // Subscribing needs no confirmation and runs at once with the subscribe
                    // action.
                    pictorialActivity.requestSubscribe(obj);
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 12:
                // Child issue view: asks the listener to load the content URL. The first argument
                // falls back to an empty string but the second stays null when there is no URL. It
                // then reports the click and runs the retry action if one is set.
                PictorialChildIssueCollectionView pictorialChildIssueCollectionView = (PictorialChildIssueCollectionView) tag;
                int i17 = PictorialChildIssueCollectionView.DEFAULT_STATE;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(pictorialChildIssueCollectionView, "this$0");
                Logger2.debug("PictorialChildIssueCollectionView", "initViewStub click to load web and list");
                ChildIssueListener childIssueListener = pictorialChildIssueCollectionView.eventCallback;
                if (childIssueListener != null) {
                    DetailData issueViewData = pictorialChildIssueCollectionView.detailData;
                    String str2;
                    if (issueViewData == null || (str2 = issueViewData.getContentUrl()) == null) {
                        str2 = "";
                    }
                    childIssueListener.loadWebPage(str2, issueViewData != null ? issueViewData.getContentUrl() : null, issueViewData != null ? issueViewData.getGameAd() : null);
                }
                // The click is reported even when no listener is set, and detailData is passed as
                // is, possibly null.
                DetailAnalytics.reportClickEvent(pictorialChildIssueCollectionView.detailData, "883902010029", "");
                kotlin.jvm.functions.Function0<Unit> clickAction = pictorialChildIssueCollectionView.onRetryClick;
                if (clickAction != null) {
                    clickAction.invoke();
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 13:
                // Retry on the deep-link screen: shows the loading state first, then asks the view
                // model to load the detail for the same group id.
                PictorialDeepLinkActivity pictorialDeepLinkActivity = (PictorialDeepLinkActivity) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(pictorialDeepLinkActivity, "this$0");
                Logger2.debug("PictorialDeepLinkActivity_TAG", "try loading again");
                pictorialDeepLinkActivity.showLoadingState();
                ((PictorialDetailViewModel2) pictorialDeepLinkActivity.getViewModel()).loadPictorialDetail(pictorialDeepLinkActivity.getGroupId());
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 14:
                PictorialDetailFooterView detailFooterStub = (PictorialDetailFooterView) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(detailFooterStub, "this$0");
                Logger2.debug("PictorialDetailFooterView", "initViewStub click to load web and list");
                detailFooterStub.getRetryClickListener().invoke();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 15:
                PictorialSettingActivity pictorialSettingActivity = (PictorialSettingActivity) tag;
                int i10 = PictorialSettingActivity.INITIAL_INDEX;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(pictorialSettingActivity, "this$0");
                // The popup menu, if present, is dismissed before the About screen opens.
                PopupWindow popupWindow = pictorialSettingActivity.getPopupWindow();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ActivityLauncher2.startActivity(pictorialSettingActivity, new Intent(pictorialSettingActivity, AboutActivity.class), null);
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 16:
                PictorialSheetActivity pictorialSheetActivity = (PictorialSheetActivity) tag;
                int i11 = PictorialSheetActivity.DEFAULT_INDEX;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(pictorialSheetActivity, "this$0");
                Logger2.debug("PictorialSheetActivity_TAG", "onBottomMenuItemClick Locked");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                PictorialItemInfo pictorialItemInfo = pictorialSheetActivity.pictorialItem;
                String id4;
                // Id and image path fall back to the empty strings set at the top of onClick, so
                // the result bundle always holds both keys plus flag 1.
                if (!(pictorialItemInfo == null || (id4 = pictorialItemInfo.getId()) == null)) {
                    prevGroupId = id4;
                }
                bundle.putString("id", prevGroupId);
                PictorialItemInfo pictorialItemInfo2 = pictorialSheetActivity.pictorialItem;
                String imagePath2;
                if (!(pictorialItemInfo2 == null || (imagePath2 = pictorialItemInfo2.getImagePath()) == null)) {
                    imagePath = imagePath2;
                }
                bundle.putString("imagePath", imagePath);
                bundle.putInt("flag", 1);
                intent.putExtras(bundle);
                // The result is set before the sheet collapses so the caller receives the id, image
                // path and flag 1.
                pictorialSheetActivity.setResult(Activity.RESULT_OK, intent);
                pictorialSheetActivity.collapseBottomSheet();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 17:
                PrivacyStatementActivity privacyStatementActivity = (PrivacyStatementActivity) tag;
                int i12 = PrivacyStatementActivity.defaultCode;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(privacyStatementActivity, "this$0");
                Logger2.debug("PrivacyStatementActivity", "initToolbar click toolbar icon finish self");
                // The toolbar icon runs the screen's back callback handler rather than calling
                // finish directly.
                privacyStatementActivity.getBackCallback().handleOnBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 18:
                TopicHistoryArticleActivity topicHistoryArticleActivity = (TopicHistoryArticleActivity) tag;
                int i13 = TopicHistoryArticleActivity.DEFAULT_INDEX;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(topicHistoryArticleActivity, "this$0");
                Logger2.debug("TopicHistoryArticleActivity_TAG", "initToolbar on navigation icon click");
                // Before finishing, the issue list scrolls to position 0 and its exposure helper
                // is told the view is hidden. A null binding throws an uninitialized-property
                // exception instead, and that path skips onClickEventExit.
                LayoutPictorialTopicIssueCollectionViewBinding im = topicHistoryArticleActivity.getTopicIssueBinding();
                if (im != null) {
                    PictorialChildIssueCollectionView collectionView = (PictorialChildIssueCollectionView) im.collectionView;
                    collectionView.getClass();
                    Logger2.debug("PictorialChildIssueCollectionView", "scrollToTop");
                    collectionView.binding.listView.scrollToPosition(0);
                    Logger2.debug("PictorialChildIssueCollectionView", "onHidden");
                    collectionView.exposureHelper.onHidden();
                    topicHistoryArticleActivity.finish();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutPictorialTopicIssueCollectionViewBinding");
                throw null;
            case 19:
                TopicHistoryIssuesActivity topicHistoryIssuesActivity = (TopicHistoryIssuesActivity) tag;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(topicHistoryIssuesActivity, "this$0");
                topicHistoryIssuesActivity.finish();
                // 0 means no enter animation; the leaving screen uses the left-out animation.
                topicHistoryIssuesActivity.overridePendingTransition(0, R.anim.honor_pictorial_left_out);
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 20:
                UserAgreementActivity userAgreementActivity = (UserAgreementActivity) tag;
                int i15 = UserAgreementActivity.defaultValue;
                NBSActionInstrumentation.onClickEventEnter(view);
                Intrinsics.checkNotNullParameter(userAgreementActivity, "this$0");
                // Clicks under 1000 ms after the last accepted one are dropped. With a stored
                // timestamp of 5,000 and now 5,600 the gap is 600, so nothing happens.
                // elapsedRealtime counts from boot, so changes to the wall clock do not affect the
                // gap.
                if (SystemClock.elapsedRealtime() - userAgreementActivity.getTimestamp() < 1000) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                userAgreementActivity.setTimestamp(SystemClock.elapsedRealtime());
                Logger2.debug("UserAgreementActivity", "onRetryItemClick");
                // The URL is stored on the activity even when null, but it is loaded only when it
                // is not null and a WebView exists.
                String e = AgreementConfig.url();
                userAgreementActivity.setUrl(e);
                WebView webView;
                if (!(e == null || (webView = userAgreementActivity.getWebView()) == null)) {
                    webView.loadUrl(e);
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            // These cases pass the target and view to ad SDK static handlers without this class's
            // instrumentation calls.
            case 21:
                WebPermissionsActivity.onPermissionButtonClick((WebPermissionsActivity) tag, view);
                return;
            case 22:
                WebTextViewHelper.onTextViewClick((TextView) tag, view);
                return;
            case 23:
                PictureTextAdLayout.handleClick((PictureTextAdLayout) tag, view);
                return;
            // Any code not listed, including negative values, is treated as the picture-text ad
            // panel, so its target must be that class.
            default:
                PictureTextAdPanel.handleClick((PictureTextAdPanel) tag, view);
                return;
        }
    }
}

/*
 * One shared click listener serves many unrelated screens and ad views. Each instance carries a
 * kind number and a target object, and onClick switches on the kind, casts the target to the type
 * that case expects and runs that screen's click behaviour. Each case with inline logic wraps its
 * work in instrumentation enter and exit calls. The delegating cases hand the view straight to a
 * static handler on the target's class. Several cases read or write shared static state, such as
 * AdCacheHolder for the ad dialog in case 1, and ClickUtil's last click time and view id, which
 * cases 6 and 11 share for fast double-click filtering.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.magazine.R;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView;
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton;
import com.dorbebex.pictorial.common.widget.SheetState;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.entities.GameInfoVo;
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity;
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity;
import com.dorbebex.pictorial.network.logic.model.TopicDto;
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto;
import com.dorbebex.pictorial.settings.ui.ExtendDescriptionActivity;
import com.dorbebex.pictorial.settings.ui.PermissionShowDialogActivity;
import com.dorbebex.pictorial.settings.ui.PersonalServiceActivity;
import com.dorbebex.pictorial.settings.ui.PrivacyManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Routes click events to the action selected by kind, applied to the captured target. */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 17 have their own cases and any other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * The object the selected branch acts on; it must be of the type that branch casts to, or
     * onClick throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Handles the open-later button of the after-install dialog: reports the choice,
                // hands off to the float window, then tears down the dialog state held in
                // AdCacheHolder.
                Activity activity4 = (Activity) target;
                ActivityCallback activityCallback = activity4 instanceof ActivityCallback ? (ActivityCallback) activity4 : null;
                // A host that is not an ActivityCallback only gets a warning; reporting, timer
                // cancel and dialog dismissal still run, but no float window is shown.
                if (null == activityCallback) {
                    Logger2.warn("AfterInstallDialog", "activity is not AdInterface");
                }

                Integer currentType = AdCacheHolder.currentType;
                // A missing ad type is treated as 0, so the report and the float window still get
                // a value; e.g. currentType null gives adType4 0.
                int adType4 = currentType != null ? currentType : 0;
                LogHelper.appendValueAndLog(new StringBuilder("open later, adType: "), AdCacheHolder.currentType, "AfterInstallDialog");
                BaseAd currentAd = AdCacheHolder.currentAd;
                // The open-later report is sent only when a current ad is cached, with the fixed
                // argument "4".
                if (currentAd != null) {
                    AdReporter.reportOpenLater(adType4, currentAd, "4");
                }
                if (null != activityCallback) {
                    activityCallback.showFloatWindow(AdCacheHolder.currentAd, adType4, false, null, null, null);
                }

                CountDownTimer countDownTimer = AdCacheHolder.countDownTimer;
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }

                Dialog dialog = AdCacheHolder.adDialog;
                if (null != dialog) {
                    dialog.dismiss();
                }

                // Cleared last, after the timer is cancelled and the dialog dismissed.
                AdCacheHolder.adShowing = false;
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 3: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Handles a click on the game ad bottom bar: reports the download click, then
                // either opens the game by deep link or opens the installed app, depending on the
                // download flag and the button state.
                DetailAd10GameBottomView bottomView = (DetailAd10GameBottomView) target;
                Context viewContext = bottomView.getContext();
                Activity activity = ContextUtil.findActivity(viewContext);
                // When the view has no group info, the view type argument becomes the text "null",
                // since String.valueOf receives a null Integer.
                AdSourceInfo adSourceInfo = new AdSourceInfo("", "", String.valueOf(bottomView.getGroupInfo() != null ? bottomView.getGroupInfo().getId() : null), String.valueOf(bottomView.getGroupInfo() != null ? Integer.valueOf(bottomView.getGroupInfo().getViewType()) : null));
                Logger2.debug("DetailAd10GameBottomView", "handle click");
                GameInfoVo gameInfo = bottomView.getGameInfo();
                AdViewHolder holder = bottomView.getBinding();
                // The download click is reported before the activity check, so it is sent even
                // when the activity is missing or finishing.
                if (gameInfo != null) {
                    AdReporter.reportDownloadClick(bottomView.getRowCount(), gameInfo, adSourceInfo, "0", ((GameAdDownloadButton) holder.primaryView).getState());
                }

                // Nothing beyond that report happens unless findActivity returns an activity that
                // is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    if (bottomView.getGameInfo() == null) {
                        Logger2.error("DetailAd10GameBottomView", "gameInfo is null");
                    } else {
                        int state = ((GameAdDownloadButton) holder.primaryView).getState();
                        GameInfoVo currentGame = bottomView.getGameInfo();
                        Boolean isDownloadGame = currentGame != null ? currentGame.isDownLoadGame() : null;
                        // Branch choice: FALSE opens the deep link and reports action "5"; TRUE
                        // with a button state other than 4 does the same; anything else, including
                        // a null flag or TRUE with state 4, reports "3" and opens the app. E.g.
                        // flag TRUE and state 4 lands in the last branch.
                        if (Intrinsics.areEqual(isDownloadGame, Boolean.FALSE)) {
                            GameInfoVo game = bottomView.getGameInfo();
                            if (game != null) {
                                PictorialGroupData group = bottomView.getGroupInfo();
                                String packageName = game.getGamePackageName();
                                game.getImpId();
                                // The deep link is opened only when game info is present, but the
                                // game click below is reported whenever group info exists.
                                bottomView.openDeepLink(group, packageName);
                            }

                            PictorialGroupData group = bottomView.getGroupInfo();
                            if (group != null) {
                                int rowIndex = bottomView.getRowCount();
                                Context hostContext = bottomView.getContext();
                                Activity hostActivity = ContextUtil.findActivity(hostContext);
                                PictorialPositionProvider provider = hostActivity instanceof PictorialPositionProvider ? (PictorialPositionProvider) hostActivity : null;
                                // The position is null when the host activity does not implement
                                // PictorialPositionProvider.
                                AdReporter2.reportGameClick(group, "5", "0", rowIndex, provider != null ? Integer.valueOf(provider.positionOf(group)) : null);
                            }
                        } else if (Intrinsics.areEqual(isDownloadGame, Boolean.TRUE) && state != 4) {
                            Logger2.debug("DetailAd10GameBottomView", "not downloaded");
                            GameInfoVo game = bottomView.getGameInfo();
                            if (game != null) {
                                PictorialGroupData group = bottomView.getGroupInfo();
                                String packageName = game.getGamePackageName();
                                game.getImpId();
                                bottomView.openDeepLink(group, packageName);
                            }

                            PictorialGroupData group = bottomView.getGroupInfo();
                            if (group != null) {
                                int rowIndex = bottomView.getRowCount();
                                Context hostContext = bottomView.getContext();
                                Activity hostActivity = ContextUtil.findActivity(hostContext);
                                PictorialPositionProvider provider = hostActivity instanceof PictorialPositionProvider ? (PictorialPositionProvider) hostActivity : null;
                                AdReporter2.reportGameClick(group, "5", "0", rowIndex, provider != null ? Integer.valueOf(provider.positionOf(group)) : null);
                            }
                        } else {
                            Logger2.debug("DetailAd10GameBottomView", "already downloaded, jump to...");
                            PictorialGroupData group2 = bottomView.getGroupInfo();
                            // Without group info this path does nothing at all: no report and no
                            // app launch.
                            if (null != group2) {
                                int rowIndex = bottomView.getRowCount();
                                Context hostContext = bottomView.getContext();
                                Activity hostActivity = ContextUtil.findActivity(hostContext);
                                PictorialPositionProvider provider = hostActivity instanceof PictorialPositionProvider ? (PictorialPositionProvider) hostActivity : null;
                                AdReporter2.reportGameClick(group2, "3", "0", rowIndex, provider != null ? Integer.valueOf(provider.positionOf(group2)) : null);
                                StringBuilder builder = new StringBuilder("openThirdApp appName: ");
                                GameInfoVo appInfo = group2.getGameInfo();
                                LogHelper.appendTextAndLog(builder, appInfo != null ? appInfo.getAppName() : null, "DetailAd10GameBottomView");
                                ((GameAdDownloadButton) holder.primaryView).openThirdApp(group2, false);
                            }
                        }
                    }
                } else {
                    Logger2.error("DetailAd10GameBottomView", "activity is null or finishing");
                }
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 4: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Opens the personal service screen from the extended description screen, passing
                // extra_with_immediate_effect as true in the bundle.
                ExtendDescriptionActivity extendActivity = (ExtendDescriptionActivity) target;
                Intent intent = new Intent(extendActivity, PersonalServiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_with_immediate_effect", true);
                intent.putExtras(bundle);
                ActivityLauncher2.launch(extendActivity, intent, null);
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 5: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Closes the permission dialog screen; overridePendingTransition is called right
                // after finish, so the dialog enter and exit animations apply to this close.
                PermissionShowDialogActivity permissionActivity = (PermissionShowDialogActivity) target;
                permissionActivity.dismissDialog();
                permissionActivity.finish();
                permissionActivity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 6: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Top menu click on the main screen: filters fast repeat clicks, closes a
                // half-expanded panel, or otherwise reports the click and opens the magazine tab
                // list.
                PictorialActivity pictorialActivity = (PictorialActivity) target;
                int it = v.getId();
                long currentTimeMillis = System.currentTimeMillis();
                // Math.abs turns the gap into a magnitude, so a clock set backwards still counts
                // as a fast click when within 700 ms.
                long elapsed = (long) Math.abs((double) (currentTimeMillis - ClickUtil.lastClickTime));
                boolean doublicClick = false;
                // A repeat click on the same view id within 700 ms is ignored; e.g. accepted at
                // 10000 ms and clicked again at 10500 ms gives 500 ms, so it is dropped. A zero
                // lastClickTime means no click yet, so the first click always passes.
                if (ClickUtil.lastClickViewId == it && ClickUtil.lastClickTime > 0L && elapsed < 700L) {
                    Logger2.debug("ClickUtil", "isFastDoubleClick");
                    doublicClick = true;
                } else {
                    // Only accepted clicks move the timestamp, so the 700 ms window counts from
                    // the last accepted click. This state is static and shared with the subscribe
                    // button of the issue collection screen.
                    ClickUtil.lastClickTime = currentTimeMillis;
                    ClickUtil.lastClickViewId = it;
                }

                if (doublicClick) {
                    Logger2.debug("PictorialActivity_TAG", "initListener click too fast");
                    NBSActionInstrumentation.onClickEventExit();
                } else if (Intrinsics.areEqual(pictorialActivity.getUiState(), SheetState.HalfExpanded.instance)) {
                    Logger2.debug("PictorialActivity_TAG", "handleTopMenuClick close panel when click top menu");
                    pictorialActivity.closePanel();
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    Logger2.debug("PictorialActivity_TAG", "handleTopMenuClick top menu handle click self");
                    PictorialGroupData currentData = (PictorialGroupData) pictorialActivity.getBaseViewHolder().viewPager.getCurrentData();
                    String spId = pictorialActivity.getSpId();
                    String tpId2 = pictorialActivity.getTpId();

                    String pictorialId = currentData != null ? currentData.getId() : null;
                    if (null == pictorialId) {
                        // An absent current item is reported with an empty id rather than null.
                        pictorialId = "";
                    }

                    String resId = pictorialActivity.getViewPagerHelper().getCurrentResId();
                    PictorialGroupData pictorialData = pictorialActivity.getViewPagerHelper().getCurrentData();
                    // The view type argument becomes the text "null" when the helper has no
                    // current data.
                    PictorialReport.reportPictorialClick(spId, tpId2, pictorialId, resId, "7", String.valueOf(pictorialData != null ? Integer.valueOf(pictorialData.getViewType()) : null), null);
                    Intent intent2 = new Intent();
                    intent2.setPackage(pictorialActivity.getPackageName());
                    intent2.setClass(pictorialActivity, MagazineTabListActivity.class);
                    ActivityLauncher2.launch(pictorialActivity, intent2, null);
                    // fromPage is set to "104" after the tab list launch is requested and before
                    // reloadPage runs.
                    pictorialActivity.fromPage = "104";
                    pictorialActivity.reloadPage();
                    NBSActionInstrumentation.onClickEventExit();
                }
                break;
            }
            // This case and the other delegating cases skip the instrumentation calls and pass the
            // clicked view straight to a static handler.
            case 0:
                ((AdRootView) target).triggerClick(v);
                break;
            case 2:
                BaseActivity.onTopBarBackClick((BaseActivity) target, v);
                break;
            case 7: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Dismisses the owner's alert dialog if there is one, and always clears the stored
                // reference, even when it was already null.
                BasePictorialActivity dialogOwner = (BasePictorialActivity) target;
                Dialog alertDialog = dialogOwner.getAlertDialog();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                dialogOwner.setAlertDialog(null);
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 8:
                PictorialChildDetailView.onReloadClick((PictorialChildDetailView) target, v);
                break;
            case 9: {
                NBSActionInstrumentation.onClickEventEnter(v);
                PictorialDeepLinkActivity deepLinkActivity = (PictorialDeepLinkActivity) target;
                Logger2.debug("PictorialDeepLinkActivity_TAG", "initView handle OnBack Icon Pressed");
                // Back icon: in any sheet state other than Idle, back goes through the navigation
                // handler; only from Idle does it finish the screen.
                if (!Intrinsics.areEqual(deepLinkActivity.getUiState(), SheetState.Idle.instance)) {
                    deepLinkActivity.onNavigationBackItemClick();
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    deepLinkActivity.finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
                break;
            }
            case 10: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Refreshes the page, then reports the event with the helper's page id.
                PictorialPageHelper pageHelper = (PictorialPageHelper) target;
                pageHelper.refresh();
                StatReporter.reportEvent(pageHelper.getPageId(), "883902010026", "10202");
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 11: {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Subscribe button on the issue collection screen, filtered by the same ClickUtil
                // fast-click check as the top menu.
                PictorialIssueCollectionActivity collectionActivity = (PictorialIssueCollectionActivity) target;
                int viewId = v.getId();
                long now = System.currentTimeMillis();
                long sinceLastClick = (long) Math.abs((double) (now - ClickUtil.lastClickTime));
                // A dropped fast click leaves the subscription untouched and the stored click time
                // unchanged.
                if (ClickUtil.lastClickViewId == viewId && ClickUtil.lastClickTime > 0L && sinceLastClick < 700L) {
                    Logger2.debug("ClickUtil", "isFastDoubleClick");
                    Logger2.debug("PictorialIssueCollectionActivity2", "btSetSubscribe click too fast");
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    ClickUtil.lastClickTime = now;
                    ClickUtil.lastClickViewId = viewId;
                    boolean subscribed = collectionActivity.getTopicSubscribed();
                    Function2<Integer, Callback2<Boolean>, Unit> topicFunction;
                    // The chosen operation is the opposite of the current state: not subscribed
                    // picks subscribeTopic, subscribed picks unsubscribeTopic, both on
                    // PictorialTopicManager.
                    if (!subscribed) {
                        topicFunction = (topicId, callback) -> {
                            PictorialTopicManager.INSTANCE.subscribeTopic(topicId, callback);
                            return Unit.INSTANCE;
                        };
                    } else {
                        topicFunction = (topicId, callback) -> {
                            PictorialTopicManager.INSTANCE.unsubscribeTopic(topicId, callback);
                            return Unit.INSTANCE;
                        };
                    }

                    // Unsubscribing needs confirmation, and the dialog is shown only while the
                    // screen is not finishing; otherwise the click does nothing. Subscribing runs
                    // at once through the screen's subscribeTopic.
                    if (subscribed) {
                        if (!collectionActivity.isFinishing()) {
                            Integer topicId = collectionActivity.getTopicId();
                            TopicIssueDto topicIssue = collectionActivity.getTopicIssue();
                            // issueId is null when no topic issue is loaded.
                            Integer issueId = topicIssue != null ? Integer.valueOf(topicIssue.getId()) : null;
                            TopicDto topic = collectionActivity.getTopic();
                            String topicName;
                            if (topic == null || (topicName = topic.getName()) == null) {
                                // A missing topic or topic name passes an empty name to the
                                // dialog.
                                topicName = "";
                            }

                            // Confirming in the dialog runs the unsubscribe through the screen.
                            Function2<Integer, Callback2<Boolean>, Unit> unsubscribe = topicFunction;
                            TopicUtils.INSTANCE.showCancelSubscribeDialog("107", "118", topicId, issueId, topicName, v, () -> {
                                collectionActivity.subscribeTopic(unsubscribe);
                                return Unit.INSTANCE;
                            });
                        }
                    } else {
                        collectionActivity.subscribeTopic(topicFunction);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
                break;
            }
            case 12: {
                NBSActionInstrumentation.onClickEventEnter(v);
                PrivacyManageActivity privacyActivity = (PrivacyManageActivity) target;
                // The back action on the privacy management screen only finishes it.
                privacyActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 13: {
                NBSActionInstrumentation.onClickEventEnter(v);
                TopicHistoryArticleActivity historyActivity = (TopicHistoryArticleActivity) target;
                historyActivity.finish();
                NBSActionInstrumentation.onClickEventExit();
                break;
            }
            case 14:
                WebPermissionsActivity.d((WebPermissionsActivity) target, v);
                break;
            case 15:
                com.hihonor.adsdk.base.widget.web.a.b((View) target, v);
                break;
            case 16:
                com.hihonor.adsdk.picturetextad.d.d.l((BaseAd) target, v);
                break;
            case 17:
                com.hihonor.adsdk.picturetextad.d.d.k((com.hihonor.adsdk.picturetextad.d.d) target, v);
                break;
            // Any kind not matched above, including negative values and values above 17, is routed
            // here.
            default:
                com.hihonor.adsdk.picturetextad.d.i.p((com.hihonor.adsdk.picturetextad.d.i) target, v);
        }
    }
}

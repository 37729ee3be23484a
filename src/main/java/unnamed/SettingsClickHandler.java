/*
 * One click listener class covering several unrelated clicks, with the action chosen by the type
 * code fixed at construction: opening a privacy link, opening the collection screen, hiding an ad
 * bar and forwarding the click, passing a topic ad to the adapter, agreeing in the swipe dialog,
 * or toggling a topic subscription. The owner and argument objects are cast to whatever each type
 * expects, so a handler built with non-null objects of the wrong class throws ClassCastException
 * on click. Every branch wraps its work in NBSActionInstrumentation enter and exit calls, and any
 * type code outside 0 to 5 takes the subscription branch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;
import com.dorbebex.pictorial.entities.TopicInfoVo;
import com.dorbebex.pictorial.main.adapter.PictorialIssueCollectionListAdapter;
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity;
import com.dorbebex.pictorial.main.ui.widget.TopicSubscribeReference;
import com.dorbebex.pictorial.main.ui.widget.TopicUnsubscribeReference;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;

public final class SettingsClickHandler implements View.OnClickListener {
    public final int type;
    /**
     * Each type reads owner and argument differently: type 0 takes the privacy view from argument
     * and the BaseGW from owner, while type 1 takes the popup from owner and the activity from
     * argument.
     */
    public final Object owner;
    public final Object argument;

    public SettingsClickHandler(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Shortcut for the swipe dialog's agree button: it fixes type 5, with the dialog as owner and
     * the Function1 answer callback as argument.
     */
    public SettingsClickHandler(SwipeSetDialogHelper swipeSwitchSetDialog, Function1 callback) {
        this.type = 5;
        this.owner = swipeSwitchSetDialog;
        this.argument = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url;
        Object obj = this.argument;
        Object obj2 = this.owner;
        // Default for type 0 when there is no BaseGW or no privacy URL, so openUrlOrFallback then
        // receives an empty string.
        String privacyUrl = "";
        switch (this.type) {
            case 0:
                NBSActionInstrumentation.onClickEventEnter(view);
                AdPrivacyStatementView privacyView = (AdPrivacyStatementView) obj;
                BaseGW baseGW = (BaseGW) obj2;
                Logger2.d("AdPrivacyStatementView", "privacy item is click");
                if (baseGW != null && (url = baseGW.getAppPrivacyUrl()) != null) {
                    privacyUrl = url;
                }
                Context context = privacyView.getContext();
                AdPrivacyStatementView.openUrlOrFallback(context, privacyUrl, new AdPrivacyStatementView.ShowPrivacyNotProvidedAction(privacyView));
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 1:
                NBSActionInstrumentation.onClickEventEnter(view);
                PopupWindow popupWindow = (PopupWindow) obj2;
                BasePictorialActivity pictorialActivity = (BasePictorialActivity) obj;
                // The popup closes first, before the report and before the collection screen is
                // launched.
                popupWindow.dismiss();
                Logger2.d("BasePictorialActivity_TAG", "onMyLikingItemClick " + pictorialActivity.getSpId() + "  " + pictorialActivity.getDisplayMode());
                PictorialGroupData current = pictorialActivity.getViewPagerHelper().getCurrentData();
                String pictureId;
                // A missing current item or a null id reports an empty picture id instead of
                // failing.
                if (current == null || (pictureId = current.getId()) == null) {
                    pictureId = "";
                }
                String sourceId = pictorialActivity.getSpId();
                String sourceType = pictorialActivity.getDisplayMode();
                String groupId = pictorialActivity.getViewPagerHelper().getCurrentResId();
                PictorialGroupData currentData = pictorialActivity.getViewPagerHelper().getCurrentData();
                // The view type is sent as the text of its number, or "null" when there is no
                // current data.
                PictorialReport.reportPictorialClick(sourceId, sourceType, pictureId, groupId, "12", String.valueOf(currentData != null ? Integer.valueOf(currentData.getViewType()) : null), null);
                Logger2.d("BasePictorialActivity_TAG", "jump to CollectActivity");
                // The collection screen is targeted by explicit package and class name strings, so
                // renaming that class has to be mirrored here.
                Intent intent = new Intent();
                intent.setPackage(pictorialActivity.getPackageName());
                intent.setClassName(pictorialActivity, "com.dorbebex.pictorial.settings.ui.CollectActivity");
                ActivityLauncher2.start(pictorialActivity, intent, null);
                // Set on the activity only after the start call returns.
                pictorialActivity.setHiddenType("105");
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 2:
                NBSActionInstrumentation.onClickEventEnter(view);
                DetailAdBarView.Binding detailBinding = ((DetailAdBarView) obj2).getBinding();
                // The bar is hidden first, and then that same view is passed as the click source
                // to the ClickAction2, so the ClickAction2 receives it already GONE.
                detailBinding.getGameAdBarView().setVisibility(View.GONE);
                ((ClickAction2) obj).onClick(detailBinding.getGameAdBarView());
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 3:
                NBSActionInstrumentation.onClickEventEnter(view);
                IssueCollectionHeaderView holder = (IssueCollectionHeaderView) obj2;
                IssueCollectionHeaderView.Binding issueBinding = holder.binding;
                issueBinding.adBarView.setVisibility(View.GONE);
                View.OnClickListener listener = (View.OnClickListener) obj;
                // With a null listener, this branch only hides the ad bar.
                if (listener != null) {
                    listener.onClick(issueBinding.adBarView);
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 4:
                NBSActionInstrumentation.onClickEventEnter(view);
                PictorialIssueCollectionListAdapter adapter = (PictorialIssueCollectionListAdapter) obj2;
                PictureItemInfo.TopicAd3ItemInfo info = (PictureItemInfo.TopicAd3ItemInfo) obj;
                ((Function1) adapter.onTopicAdClick).invoke(info);
                NBSActionInstrumentation.onClickEventExit();
                return;
            case 5:
                NBSActionInstrumentation.onClickEventEnter(view);
                Function1 callback = (Function1) obj;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // The map is filled through LogUtils.putEventHeader, then given the dialog button
                // and dialog type values, and reported under a fixed event id before the callback
                // runs.
                LogUtils.putEventHeader(linkedHashMap, "event_stamp", "report_event_type", "2");
                linkedHashMap.put("dialog_btn", "6");
                linkedHashMap.put("dialog_type", "102");
                Analytics.reportEvent(Analytics.Companion.getInstance(), "883902010019", linkedHashMap);
                Logger2.d("PictorialSwipeSwitchSetDialog", "clickAgreeBtn ");
                // The agreement: the swipe dialog's answer "on" (SwipeSetDialogHelper's positive button).
                callback.invoke(Boolean.TRUE);
                NBSActionInstrumentation.onClickEventExit();
                return;
            default:
                NBSActionInstrumentation.onClickEventEnter(view);
                TopicHistoryIssuesActivity topicActivity = (TopicHistoryIssuesActivity) obj2;
                int id = view.getId();
                long currentTimeMillis = System.currentTimeMillis();
                // Taking the absolute difference keeps the interval positive even when the clock
                // has moved backwards.
                long interval = (long) Math.abs((double) (currentTimeMillis - ClickUtil.lastClickTime));
                // Ignore repeated clicks on the same view within 700 ms
                if (ClickUtil.lastClickViewId == id && ClickUtil.lastClickTime > 0L && interval < 700L) {
                    Logger2.d("ClickUtil", "isFastDoubleClick");
                    Logger2.d("TopicHistoryIssuesActivity_TAG", "btSetSubscribe click too fast");
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    // Only accepted clicks are recorded, so the 700 ms window counts from the last
                    // accepted click. Clicks at 1000, 1500 and 1800 ms on one view run the first,
                    // drop the second and run the third. A lastClickTime of 0 or less never blocks
                    // a click, and because the record lives in static ClickUtil fields, any other
                    // writer of those fields shifts this guard.
                    ClickUtil.lastClickTime = currentTimeMillis;
                    ClickUtil.lastClickViewId = id;
                    boolean subscribed = topicActivity.getSubscribed();
                    Function2 topicAction;
                    if (!subscribed) {
                        topicAction = new TopicSubscribeReference(PictorialTopicManager.INSTANCE);
                    } else {
                        topicAction = new TopicUnsubscribeReference(PictorialTopicManager.INSTANCE);
                    }
                    // Unsubscribing does not run here: the unsubscribe action goes to the
                    // CancelSubscribeCallback of a confirmation dialog. Subscribing, by contrast,
                    // runs at once with the topic id and a SubscribeResultCallback on the
                    // activity.
                    if (subscribed) {
                        String source = (String) obj;
                        // A null source from the argument is passed to the dialog as an empty
                        // string.
                        String reportSource = source == null ? "" : source;
                        Integer topicId = topicActivity.getTopicId();
                        TopicInfoVo topicInfo = topicActivity.getTopicInfo();
                        String topicName = topicInfo != null ? topicInfo.getName() : null;
                        View root = topicActivity.getBinding().getRoot();
                        CancelSubscribeCallback confirmCallback = new CancelSubscribeCallback(topicActivity, topicAction);
                        TopicUtils.INSTANCE.showCancelSubscribeDialog(reportSource, "115", topicId, null, topicName, root, confirmCallback);
                    } else {
                        topicAction.invoke(topicActivity.getTopicId(), new SubscribeResultCallback(topicActivity));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
                return;
        }
    }
}

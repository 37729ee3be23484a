/*
 * One click listener serves several views by switching on kind, and target and payload hold
 * whatever that kind needs. Kind 0 forwards to BaseAdView's static handler; 1 handles a tap on a
 * game ad label; 2 passes the bound item to the detail list adapter's item-click callback; 3
 * reports a privacy dialog button event, dismisses the dialog and runs a callback; 4 runs a
 * callback and dismisses a popup; any other kind goes to the web view activity. Kinds 1 to 4 wrap
 * their work in instrumentation enter and exit calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.android.support.ui.WebViewActivity;
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton;
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;
import com.dorbebex.pictorial.entities.GameInfoVo;
import com.dorbebex.pictorial.main.ui.widget.GameAdLabelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.LinkedHashMap;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The general constructor accepts any objects, and each case
     * casts target and payload to the types it expects, so a mismatched pair fails with
     * ClassCastException only when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchingClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 4: the callback runs first and then the popup is dismissed.
     */
    public DispatchingClickListener(Function0 onClick, PopupWindow popupWindow) {
        kind = 4;
        target = (Lambda) onClick;
        this.payload = popupWindow;
    }

    /**
     * Kind 3: the controller supplies the privacy dialog and the callback runs after it is
     * dismissed.
     */
    public DispatchingClickListener(PrivacyChangeDialog controller, Function0 callBack) {
        kind = 3;
        this.target = controller;
        payload = (Lambda) callBack;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) {
            case 0:
                // Kind 0 skips the instrumentation wrapper and hands target, payload and the
                // clicked view to BaseAdView.
                BaseAdView.b((BaseAdView) target, (View.OnClickListener) payload, clickedView);
                return;
            case 1: {
                NBSActionInstrumentation.onClickEventEnter(clickedView);
                GameAdLabelView labelView = (GameAdLabelView) target;
                PictorialGroupData itemInfo = (PictorialGroupData) payload;
                GameInfoVo gameInfo = itemInfo.getGameInfo();
                StringBuilder builder = new StringBuilder("onGameLabelClick appName: ");
                String packageName = null;
                LogUtils2.logWithValue(builder, gameInfo != null ? gameInfo.getAppName() : null, "GameAdLabelView");
                boolean downLoadGame;
                // Missing game info counts as not a download game, so the deep-link path is taken.
                if (gameInfo != null) {
                    downLoadGame = gameInfo.isDownLoadGame();
                } else {
                    downLoadGame = false;
                }
                DebugLogger.logWithValue("onGameLabelClick isDownLoadGame: ", "GameAdLabelView", downLoadGame);
                // Not a download game: the click is reported with type "5" and a deep link is
                // opened with the game's package name, or with null when there is no game info.
                if (!downLoadGame) {
                    Context context = labelView.getContext();
                    // The list position is reported only when the hosting activity implements
                    // PictorialPositionProvider; otherwise null is sent.
                    Activity activity = ContextUtil.findActivity(context);
                    PictorialPositionProvider host;
                    if (activity instanceof PictorialPositionProvider) {
                        host = (PictorialPositionProvider) activity;
                    } else {
                        host = null;
                    }
                    AdReporter2.reportGameClick(itemInfo, "5", "0", 2, host != null ? Integer.valueOf(host.positionOf(itemInfo)) : null);
                    if (gameInfo != null) {
                        packageName = gameInfo.getGamePackageName();
                    }
                    if (gameInfo != null) {
                        gameInfo.getImpId();
                    }
                    labelView.openDeepLink(itemInfo, packageName);
                } else {
                    GameLabelBinding binding = labelView.binding;
                    // Download game: when the download button reports state 4, the click is
                    // reported with type "3" and the third-party app is opened through the button;
                    // any other state takes the same deep-link path as the non-download case.
                    if (((GameAdDownloadButton) binding.downloadButton).getState() == 4) {
                        Context context = labelView.getContext();
                        Activity activity = ContextUtil.findActivity(context);
                        PictorialPositionProvider host;
                        if (activity instanceof PictorialPositionProvider) {
                            host = (PictorialPositionProvider) activity;
                        } else {
                            host = null;
                        }
                        AdReporter2.reportGameClick(itemInfo, "3", "0", 2, host != null ? Integer.valueOf(host.positionOf(itemInfo)) : null);
                        StringBuilder openBuilder = new StringBuilder("openThirdApp appName: ");
                        GameInfoVo currentGameInfo = itemInfo.getGameInfo();
                        // packageName is still null on this path, so the log shows null when the
                        // item has no game info.
                        LogUtils2.logWithValue(openBuilder, currentGameInfo != null ? currentGameInfo.getAppName() : packageName, "GameAdLabelView");
                        ((GameAdDownloadButton) binding.downloadButton).openThirdApp(itemInfo, false);
                    } else {
                        Context context = labelView.getContext();
                        Activity activity = ContextUtil.findActivity(context);
                        PictorialPositionProvider host;
                        if (activity instanceof PictorialPositionProvider) {
                            host = (PictorialPositionProvider) activity;
                        } else {
                            host = null;
                        }
                        AdReporter2.reportGameClick(itemInfo, "5", "0", 2, host != null ? Integer.valueOf(host.positionOf(itemInfo)) : null);
                        if (gameInfo != null) {
                            packageName = gameInfo.getGamePackageName();
                        }
                        if (gameInfo != null) {
                            gameInfo.getImpId();
                        }
                        labelView.openDeepLink(itemInfo, packageName);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            case 2: {
                NBSActionInstrumentation.onClickEventEnter(clickedView);
                PictorialDetailListAdapter adapter = (PictorialDetailListAdapter) target;
                MultiItemEntity entity = (MultiItemEntity) payload;
                adapter.getOnItemClick().invoke(entity);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            case 3: {
                NBSActionInstrumentation.onClickEventEnter(clickedView);
                PrivacyChangeDialog controller = (PrivacyChangeDialog) target;
                Lambda callBack = (Lambda) payload;
                // The event map gets the header fields plus dialog_btn "3", and it is reported
                // before the dialog is dismissed.
                LinkedHashMap map = new LinkedHashMap<>();
                LogUtils.putEventHeader(map, "event_stamp", "report_event_type", "2");
                map.put("dialog_btn", "3");
                Analytics.getInstance().report("883902010019", map);
                // A null dialog is skipped, but the callback still runs.
                Dialog dialog = controller.getPrivacyDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                ((Function0) callBack).invoke();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            case 4: {
                NBSActionInstrumentation.onClickEventEnter(clickedView);
                Lambda onClick = (Lambda) target;
                PopupWindow popupWindow = (PopupWindow) payload;
                ((Function0) onClick).invoke();
                // Dismissal comes after the callback, so the popup is still showing while the
                // callback runs.
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Every kind outside 0 to 4 lands here, with no instrumentation wrapper; payload must
            // be a View.
            default:
                ((WebViewActivity) target).onNotSolvedClick((View) payload, clickedView);
                return;
        }
    }
}

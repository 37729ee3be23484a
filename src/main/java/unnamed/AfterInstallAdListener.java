/*
 * Runs when an ad-driven app install finishes. It reports an install event, throttled per package,
 * and looks up the cached ad info for the package. It then reads the download-popup setting for
 * that ad's type, and when the setting is 1 or absent it shows a bottom dialog in the foreground
 * activity offering to open the app. All shared state lives in static fields: the throttle in
 * AdManager2, and the ad cache, current ad and type, dialog, timer and showing flag in
 * AdCacheHolder. A newer install therefore displaces a dialog still showing for another package.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.InstallResultBean;
import com.hihonor.adsdk.base.callback.AppDownloadListener;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager;
import com.dorbebex.pictorial.datamanager.network.entities.AdConfig;
import com.dorbebex.pictorial.datamanager.network.entities.DetailAdInfo;
import com.dorbebex.pictorial.datamanager.network.entities.DetailFlowAdSlotInfo;
import com.dorbebex.pictorial.datamanager.network.entities.DetailTextAdInfo;
import com.dorbebex.pictorial.datamanager.network.entities.TagAdSlotInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class AfterInstallAdListener implements AppDownloadListener {
    @Override
    public void installFinish(InstallResultBean resultBean) {
        // 1. 提取基础变量
        String adUnitId = resultBean.getAdUnitId();
        // The resolved adType is only used in the log line and the install report below; the
        // dialog path uses the cached ad info's own type instead.
        int adType = AdManager.getAdTypeForUnit(adUnitId, false);
        String pkgName = resultBean.getPkgName();

        Logger2.d("AdManager_BIZ", "installFinish " + pkgName + ", adId -> " + resultBean.getAdId()
                + ", ad brand -> " + resultBean.getBrand() + ", adType: " + adType);

        // 2. 上报安装完成事件（同一包名 1 秒内只上报一次）
        long currentTimeMillis = System.currentTimeMillis();
        // The report is skipped only for the same package within 1000 ms of the last report. For
        // example, package P reported at t=0 is skipped at t=800 and reported again at t=1200.
        // Both throttle fields are updated only when a report is sent, so the window counts from
        // the last report, not from the last event.
        if (!Intrinsics.areEqual(pkgName, AdManager2.statusMessage)
                || currentTimeMillis - AdManager2.lastLoadTimeMillis > 1000) {
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("ad_id", resultBean.getAdId());
            eventParams.put("ad_type", String.valueOf(adType));
            eventParams.put("ad_request_id", resultBean.getAdRequestId());
            eventParams.put("ad_slot_id", resultBean.getAdUnitId());
            // event_stamp takes a fresh clock reading, so it can differ by a few milliseconds from
            // the value used for throttling.
            eventParams.put("event_stamp", String.valueOf(System.currentTimeMillis()));
            Analytics.report(Analytics.Companion.getInstance(), "883902010034", eventParams);

            AdManager2.statusMessage = pkgName;
            AdManager2.lastLoadTimeMillis = currentTimeMillis;
        }

        // 3. 获取广告缓存信息
        AdCacheHolder.AdInfo adInfo = (AdCacheHolder.AdInfo) AdCacheHolder.adCache.get(pkgName);
        // A missing entry is only logged. adTypeCode then becomes null, which falls into the
        // unknown-type branch and leaves config null, so the default show path runs. The second
        // lookup below still finds nothing, so no new dialog appears, but a dialog showing for
        // another package is still torn down first.
        if (adInfo == null) {
            Logger2.e("AdManager_BIZ", "install onListener get adInfo is null");
        }

        // 4. 按广告类型读取下载弹窗配置
        Integer adTypeCode = adInfo != null ? adInfo.type : null;

        Integer config = null;

        // Type codes 12, 8 and 1 read the ad config of type 2. Codes 9 and 2 read the tag slot, 3
        // reads the detail ad, 4 and 13 read the detail flow slot, and 10 reads the detail text
        // ad. Any other code, or a null one, leaves config null.
        if ((adTypeCode != null && adTypeCode == 12) ||
                (adTypeCode != null && adTypeCode == 8) ||
                (adTypeCode != null && adTypeCode == 1)) {
            AdConfig adConfig = AdSlotManager.INSTANCE.getAdConfigByType(2);
            config = adConfig != null ? adConfig.getDownloadPopWin() : null;
        } else if ((adTypeCode != null && adTypeCode == 9) || (adTypeCode != null && adTypeCode == 2)) {
            TagAdSlotInfo tagAd = AdSlotManager.INSTANCE.getAvailableTagAdSlotInfo();
            config = tagAd != null ? tagAd.getDownloadPopWin() : null;
        } else if (adTypeCode != null && adTypeCode == 3) {
            DetailAdInfo detailAd = AdSlotManager.INSTANCE.getDetailAdInfo();
            config = detailAd != null ? detailAd.getDownloadPopWin() : null;
        } else if ((adTypeCode != null && adTypeCode == 4) || (adTypeCode != null && adTypeCode == 13)) {
            DetailFlowAdSlotInfo flowAd = AdSlotManager.INSTANCE.getDetailFlowAdSlotInfo();
            config = flowAd != null ? flowAd.getDownloadPopWin() : null;
        } else if (adTypeCode != null && adTypeCode == 10) {
            DetailTextAdInfo textAd = AdSlotManager.INSTANCE.getDetailTextAdInfo();
            config = textAd != null ? textAd.getDownloadPopWin() : null;
        } else {
            Logger2.e("AfterInstallDialog", "unknown ad type");
        }

        // 5. 触发弹窗逻辑
        if ((config != null && config == 1) || (config == null)) {
            if (config == null) {
                Logger2.d("AdManager_BIZ", "config is null, by default");
            }

            Logger2.d("AfterInstallDialog", "show AfterInstallDialog, id: " + pkgName);
            Activity activity = null;

            // The application keeps the activity in front (AppLifecycleCallback).
            Object contextObj = AppContextHolder.Companion.getInstance();
            // If the application context does not implement AppLifecycleCallback, activity stays
            // null. The teardown of an existing dialog below still runs, but no new dialog is
            // built.
            if (contextObj instanceof AppLifecycleCallback) {
                Object provider = contextObj instanceof AppLifecycleCallback ? contextObj : null;
                activity = provider != null ? ((AppLifecycleCallback) provider).getCurrentActivity() : null;
            }

            // An existing dialog for the same package is kept, and the method returns. For a
            // different package, the current ad moves to a float window when the activity supports
            // it and is reported with "0". Its dialog is dismissed, its timer cancelled and the
            // flag cleared before the new dialog is built.
            if (AdCacheHolder.adShowing) {
                ActivityCallback adInterface;
                if (activity instanceof ActivityCallback) {
                    adInterface = (ActivityCallback) activity;
                } else {
                    adInterface = null;
                }

                if (adInterface == null) {
                    Logger2.e("AfterInstallDialog", "activity is not AdInterface");
                }

                BaseAd cacheAdInfo = AdCacheHolder.currentAd;
                // Intrinsics.areEqual is null-safe, so a null current ad compares equal only when
                // pkgName is also null.
                if (Intrinsics.areEqual(cacheAdInfo != null ? cacheAdInfo.getAppPackage() : null, pkgName)) {
                    Logger2.d("AfterInstallDialog", "already existing, ignore");
                    return;
                } else {
                    Integer type = AdCacheHolder.currentType;
                    // A missing current type falls back to 0 for both the float window and the
                    // report.
                    int currentAdType = type != null ? type : 0;
                    Logger2.d("AfterInstallDialog", "already showing, open in float, adType: " + currentAdType + " ");
                    if (adInterface != null) {
                        adInterface.showFloatWindow(AdCacheHolder.currentAd, currentAdType, false, null, null, null);
                    }

                    BaseAd currentAd = AdCacheHolder.currentAd;
                    if (currentAd != null) {
                        AdReporter.report(currentAdType, currentAd, "0");
                    }

                    AlertDialog oldAdDialog = AdCacheHolder.adDialog;
                    if (oldAdDialog != null) {
                        ((Dialog) oldAdDialog).dismiss();
                    }

                    CountDownTimer oldCountDown = AdCacheHolder.countDownTimer;
                    if (oldCountDown != null) {
                        oldCountDown.cancel();
                    }

                    AdCacheHolder.adShowing = false;
                }
            }

            // The cache is read again here, and this entry is the one actually shown; it stays in
            // the cache until the dialog has been shown.
            AdCacheHolder.AdInfo adInfoCached = (AdCacheHolder.AdInfo) AdCacheHolder.adCache.get(pkgName);
            if (activity == null) {
                Logger2.e("AfterInstallDialog", "activity is null");
            } else if (adInfoCached == null) {
                Logger2.e("AfterInstallDialog", "ad is null");
            } else {
                // 更新当前广告
                AdCacheHolder.currentAd = adInfoCached.baseAd;
                AdCacheHolder.currentType = adInfoCached.type;

                // 获取品牌名，为空时改用标题
                BaseAd shownAd = AdCacheHolder.currentAd;
                String brand = shownAd.getBrand();
                // An empty brand falls back to the ad title, so the message always names something
                // from the ad.
                if (brand.length() == 0) {
                    brand = AdCacheHolder.currentAd.getTitle();
                }

                String message = activity.getString(R.string.hn_pictorial_dl_success_dialog);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The resource string is used as a format pattern with the brand as its single
                // argument.
                message = String.format(message, Arrays.copyOf(new Object[]{brand}, 1));

                // 构建弹窗
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(R.layout.ad_up_dialog, null);
                // setCancelable(false) keeps the back key and outside taps from closing the
                // dialog, leaving the buttons and the timer wired below.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BottomRoundedDialog);
                builder.setView(dialogView);
                builder.setCancelable(false);
                AlertDialog createdDialog = builder.create();
                // The dialog is stored in the shared field at once, because every later step and
                // the next install event's teardown go through that field.
                AdCacheHolder.adDialog = createdDialog;

                // 窗口配置
                if (createdDialog != null) {
                    ((Dialog) createdDialog).requestWindowFeature(1);
                }

                Dialog dimDialog = AdCacheHolder.adDialog;
                if (dimDialog != null) {
                    Window dimWindow = dimDialog.getWindow();
                    if (dimWindow != null) {
                        // A dim amount of 0 leaves the activity behind the dialog undimmed.
                        dimWindow.setDimAmount(0.0F);
                    }
                }

                Dialog gravityDialog = AdCacheHolder.adDialog;
                if (gravityDialog != null) {
                    Window gravityWindow = gravityDialog.getWindow();
                    if (gravityWindow != null) {
                        // Gravity.BOTTOM anchors the dialog to the bottom of the screen.
                        gravityWindow.setGravity(Gravity.BOTTOM);
                    }
                }

                // 文本与监听器
                HwTextView messageText = dialogView.findViewById(R.id.tv_message);
                messageText.setText((CharSequence) message);
                HwTextView btnOpen = (HwTextView) dialogView.findViewById(R.id.tv_open_now);
                HwTextView btnLater = (HwTextView) dialogView.findViewById(R.id.tv_later_now);

                btnOpen.setOnClickListener(new SwitchClickListener(1, adInfoCached, activity));
                btnLater.setOnClickListener(new ClickDispatcher(1, activity));
                // The timer is created here and started only after the window is configured. It is
                // kept in the shared field so that a later install event can cancel it.
                AdCacheHolder.countDownTimer = (CountDownTimer) (new AdCountDownTimer(activity, adInfoCached));

                // 样式与动画应用
                Dialog dialog = AdCacheHolder.adDialog;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.flags |= 32;
                        // With bottom gravity, y lifts the dialog 16 dp above the screen edge. The
                        // decor padding is cleared so that offset is the only inset, and
                        // setAttributes is needed to apply the edited params.
                        attributes.y = ActivityUtil.dpToPx(16.0F);
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        window.setAttributes(attributes);
                    }
                }

                CountDownTimer timer = AdCacheHolder.countDownTimer;
                if (timer != null) {
                    timer.start();
                }

                AlertDialog finalDialog = AdCacheHolder.adDialog;
                if (finalDialog != null) {
                    DialogStyler.applyAnimation(finalDialog);
                }

                Dialog shownDialog = AdCacheHolder.adDialog;
                if (shownDialog != null) {
                    // show runs only after the window settings and the animation are applied, and
                    // adShowing becomes true only after it.
                    shownDialog.show();
                }

                AdCacheHolder.adShowing = true;

                // 6. 弹窗展示日志与上报
                LogUtils2.logAd(new StringBuilder("AfterInstallDialog show , currentAd: ")
                                .append(AdCacheHolder.currentAd).append(", adType: "),
                        AdCacheHolder.currentType, "AfterInstallDialog");

                BaseAd currentAd = AdCacheHolder.currentAd;
                if (currentAd != null) {
                    Integer rawType = AdCacheHolder.currentType;
                    // A missing current type is reported as 0, matching the float-window path
                    // above.
                    int type = rawType != null ? rawType : 0;

                    LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
                    eventParams.put("ad_id", currentAd.getAdId());
                    eventParams.put("ad_promotion_type", String.valueOf(currentAd.getPromotionPurpose()));
                    eventParams.put("ad_type", String.valueOf(type));
                    eventParams.put("ad_request_id", currentAd.getRequestId());
                    eventParams.put("ad_slot_id", currentAd.getAdUnitId());
                    eventParams.put("app_pkg", currentAd.getAppPackage());
                    eventParams.put("event_stamp", String.valueOf(System.currentTimeMillis()));
                    Analytics.report(Analytics.Companion.getInstance(), "883902010057", eventParams);
                }

                // The entry is removed only after a successful show, so a repeated event for the
                // same package finds no ad and shows nothing.
                AdCacheHolder.adCache.remove(pkgName);
            }
        }
    }
}

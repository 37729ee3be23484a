/*
 * Wraps an analytics SDK instance for the app. initialize builds the instance with its collection
 * URL, flushEvents sends the events buffered in pendingEvents, and reportMainTen asks the instance
 * to report. Until initialize has run, analyticsInstance is null, so a flush drops its events and
 * a report does nothing. logAppVersion works on its own: it reads package info, logs a version
 * banner and keeps versionName.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HiAnalyticsTracker {
    public static final HiAnalyticsTracker shared = new HiAnalyticsTracker();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public HiAnalyticsInstance analyticsInstance;
    public String versionName;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final ArrayList<AnalyticsEvent> pendingEvents = new ArrayList<>();

    public final void flushEvents() {
        // Because the lock is on the list itself, any code that adds events must also lock
        // pendingEvents; otherwise the for-each here can throw ConcurrentModificationException.
        synchronized (this.pendingEvents) {
            if (!this.pendingEvents.isEmpty()) {
                for (AnalyticsEvent analyticsEvent : this.pendingEvents) {
                    if (analyticsEvent != null) {
                        LinkedHashMap<String, String> params = analyticsEvent.params;
                        String eventName = analyticsEvent.eventName;
                        HiAnalyticsInstance hiAnalyticsInstance = this.analyticsInstance;
                        if (hiAnalyticsInstance != null) {
                            hiAnalyticsInstance.onEvent(1, eventName, params);
                        }
                    }
                }
                // The buffer is cleared even when analyticsInstance is null, so events queued
                // before initialize are lost rather than kept for later.
                this.pendingEvents.clear();
            }
        }
    }

    public final void logAppVersion(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n============================================================\n");
        // [0] = versionName, [1] = versionCode
        String[] pkgInfo = new String[2];
        // These defaults stay in place when PackageManager or PackageInfo is missing or the lookup
        // fails, so the banner then shows an empty name and code 0.
        pkgInfo[0] = "";
        pkgInfo[1] = "0";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            CommonUtils.logError("PackageUtils", "Failed to get instance of PackageManager.");
        } else {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    String name = packageInfo.versionName;
                    // A null versionName is stored as an empty string, so versionName is never
                    // null after this method runs.
                    pkgInfo[0] = name != null ? name : "";
                    pkgInfo[1] = String.valueOf(packageInfo.versionCode);
                } else {
                    CommonUtils.logError("PackageUtils",
                            "An error occurred while read Package-Info(versionName and versionCode).");
                }
            } catch (PackageManager.NameNotFoundException e) {
                CommonUtils.logError("PackageUtils",
                        "An error occurred while read Package-Info(versionName and versionCode)." + e.getMessage());
            }
        }
        // Only versionName is kept on the tracker; the version code is used just for the banner.
        this.versionName = pkgInfo[0];
        sb.append("====== HnID-" + this.versionName + " (" + pkgInfo[1] + ") ============================");
        sb.append("\n============================================================");
        Logger2.logInfoIf("Tracker", sb.toString(), true);
    }

    public final void initialize(Context context, String serverUrl) {
        // The operation and maintenance configs are built identically: the same URL, with UDID,
        // serial-number and IMEI collection all turned off.
        HiAnalyticsConfig operConfig = new HiAnalyticsConfig.Builder()
                .setCollectURL(serverUrl)
                .setEnableUDID(false)
                .setEnableSN(false)
                .setEnableImei(false)
                .build();

        HiAnalyticsConfig maintConfig = new HiAnalyticsConfig.Builder()
                .setCollectURL(serverUrl)
                .setEnableUDID(false)
                .setEnableSN(false)
                .setEnableImei(false)
                .build();

        // Each call replaces any earlier instance.
        this.analyticsInstance = new HiAnalyticsInstance.Builder(context)
                .setOperConf(operConfig)
                .setMaintConf(maintConfig)
                .create("honorid");
        HiAnalyticsInstance hiAnalyticsInstance = this.analyticsInstance;
        hiAnalyticsInstance.setHansetBrandId("HONOR");
        hiAnalyticsInstance.setHandsetManufacturer("HONOR");
        hiAnalyticsInstance.setAccountBrandId("1");
        hiAnalyticsInstance.setAppBrandId("2");
        hiAnalyticsInstance.setAppid("YOUR_APP_ID");
    }


    public final void reportMainTen() {
        HiAnalyticsInstance hiAnalyticsInstance = this.analyticsInstance;
        // Does nothing before initialize, because the instance is still null.
        if (hiAnalyticsInstance != null) {
            Logger2.logInfoIf("Tracker", "sendMainTenReport():", true);
            hiAnalyticsInstance.onReport(1);
        }
    }
}

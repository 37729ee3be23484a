/*
 * Entry point for app downloads, splitting the work between two back-ends. Package lookups and
 * per-package callbacks go to the game-center downloader's client; status queries, detail-page
 * jumps and record removal go to the app-market downloader. Only SingletonHolder sets both
 * back-ends, so an instance made elsewhere fails the requireNonNull checks with
 * NullPointerException. Starting a download is handed to a task submitted to TaskExecutor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class GameDownloadManager {
    public AppMarketDownloader appMarketDownloader;
    public GameCenterDownloader gameCenterDownloader;

    public final SimpleDownloadInfo findDownloadInfo(String pkgName) {
        GameCenterDownloader gcd = this.gameCenterDownloader;
        Objects.requireNonNull(gcd);
        CommonUtils.logValue("GameCenterDownloadImpl", "findDownloadInfo");
        GameCenterClientProvider provider = gcd.clientProvider;
        GameCenterDownloadClient client = provider.getClient();
        // Returns null when the provider has no client yet.
        return client != null ? client.findDownloadInfo(pkgName) : null;
    }

    public final List<DIState> getAppStatuses(Context context, String pkgName) {
        List<DIState> stateList;

        AppMarketDownloader amd = this.appMarketDownloader;
        Objects.requireNonNull(amd);
        ArrayList<String> pkgNamesList = new ArrayList<>();
        pkgNamesList.add(pkgName);

        stateList = DownloadInstallClient.getStatuses(context, pkgNamesList);

        // Never returns null: a null or empty answer becomes a new empty ArrayList, so callers can
        // read it without a null check.
        if (stateList == null || stateList.isEmpty()) {
            CommonUtils.logInfoFormatted("AppMarketDownloadImpl", "getAppStatus stateList is null or stateList is empty");
            stateList = new ArrayList<>();
        }
        return stateList;
    }

    /**
     * The method locks this manager and then TaskExecutor.class, so concurrent starts are
     * submitted one at a time. The task receives this manager and every argument and is queued
     * with a delay of 0 ms.
     */
    public final synchronized void startDownload(Context context, boolean useGameCenter, String extra, String pkgName, String channelInfo) {
        ResilientDownloadTask task = new ResilientDownloadTask(this, useGameCenter, context, extra, pkgName, channelInfo);
        int state = TaskExecutor.state;
        synchronized (TaskExecutor.class) {
            TaskExecutor.execute(task, 0L);
        }
    }

    public final void addCallBack(String pkgName, DownloadCallback callback) {
        GameCenterDownloader gcd = this.gameCenterDownloader;
        Objects.requireNonNull(gcd);
        CommonUtils.logValue("GameCenterDownloadImpl", "addCallBack");
        GameCenterClientProvider provider = gcd.clientProvider;
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(callback, "callback");
        GameCenterDownloadClient client = provider.getClient();
        // With no client or no registry, the callback is dropped without error.
        if (client != null) {
            DownloadCallbackRegistry registry = client.callbackRegistry;
            if (registry != null) {
                // The map is a HashMap keyed by package, so a second callback for the same package
                // replaces the first.
                registry.callbacks.put(pkgName, callback);
            }
        }
    }

    public final synchronized void startAndJump(Activity activity, Context context, String pkgName, String extra) {
        DownloadInstallTask t;

        AppMarketDownloader amd = this.appMarketDownloader;
        Objects.requireNonNull(amd);

        CommonUtils.logInfoFormatted("AppMarketDownloadImpl", "startAndJump");
        // The detail page opens only when a task could be created; a null task is ignored
        // silently.
        t = AppMarketDownloader.createTask(context, pkgName, extra);
        if (t != null) {
            DownloadInstallClient.openDispatchDetailPage(activity, t);
        }
    }

    public final void removeCallBack(String pkgName) {
        GameCenterDownloader gcd = this.gameCenterDownloader;
        Objects.requireNonNull(gcd);

        CommonUtils.logValue("GameCenterDownloadImpl", "removeCallBack");
        GameCenterClientProvider provider = gcd.clientProvider;
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GameCenterDownloadClient client = provider.client;
        if (client != null) {
            DownloadCallbackRegistry registry = client.callbackRegistry;
            if (registry != null) {
                HashMap<String, DownloadCallback> callbacks = registry.callbacks;
                // Removing a package that is not present changes nothing; the containsKey check
                // only skips the remove call.
                if (callbacks.containsKey(pkgName)) {
                    callbacks.remove(pkgName);
                }
            }
        }
    }

    public final void removeDownloadInfo(String pkgName) {
        AppMarketDownloader amd = this.appMarketDownloader;
        Objects.requireNonNull(amd);

        // Drops the stored record for pkgName from the shared DownloadStore; an unknown name
        // leaves the store unchanged.
        DownloadRecord removed = DownloadStore.getInstance().records.remove(pkgName);
    }


    // Singleton holder
    public static final class SingletonHolder {
        public static final GameDownloadManager instance;

        static {
            // Built once, when SingletonHolder is first touched; the JVM runs this class
            // initializer only once, even when first access comes from several threads.
            GameDownloadManager manager = new GameDownloadManager();
            new HashSet<>();
            manager.appMarketDownloader = new AppMarketDownloader();
            manager.gameCenterDownloader = new GameCenterDownloader();
            instance = manager;
        }
    }
}

/*
 * Pauses one package's download as a Runnable. With the game-center flag set, it sends a PAUSE
 * operation with the source through the manager's game-center client. Otherwise it looks up the
 * app-market install task by package name and pauses that task.
 */
package unnamed;

import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;

public final class PauseDownloadRunnable implements Runnable {

    public final GameDownloadManager dispatcher;

    public final boolean useGameCenter;

    public final Context context;

    public final String pkgName;

    public final String source;

    public PauseDownloadRunnable(GameDownloadManager downloadDispatcher, boolean z, Context context, String str, String str2) {
        this.dispatcher = downloadDispatcher;
        this.useGameCenter = z;
        this.context = context;
        this.pkgName = str;
        this.source = str2;
    }

    @Override
    public final void run() {
        GameDownloadManager downloadDispatcher = this.dispatcher;
        boolean z = this.useGameCenter;
        String str = this.pkgName;
        String str2 = this.source;
        if (z) {
            GameCenterDownloader gameCenterDownloader = downloadDispatcher.gameCenterDownloader;
            gameCenterDownloader.getClass();
            CommonUtils.logInfo("GameCenterDownloadImpl", "pause");
            // Returns right after sending, so the app-market path never runs in the same call.
            gameCenterDownloader.client.execute(str, DownloadOperation.PAUSE, str2);
            return;
        }
        downloadDispatcher.appMarketDownloader.getClass();
        CommonUtils.logDebug("AppMarketDownloadImpl", "pause");
        DownloadInstallTask downloadInstallTaskB = DownloadInstallClient.findTask(str);
        // When no task exists for the package, nothing is paused and nothing else happens.
        if (downloadInstallTaskB != null) {
            downloadInstallTaskB.pause();
        }
    }
}

/* Stand-in for the game centre SDK's download start (the game centre is not rebuilt): through the game centre client, or as the app market's task of the package (created with the channel info, then started). */
package unnamed;

import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallTask;

public final class ResilientDownloadTask implements Runnable {
    /** The GameDownloadManager that starts the download. */
    private final Object manager;
    private final boolean useGameCenter;
    private final Context context;
    private final String extra;
    private final String pkgName;
    private final String channelInfo;

    public ResilientDownloadTask(Object manager, boolean useGameCenter, Context context, String extra, String pkgName, String channelInfo) {
        this.manager = manager;
        this.useGameCenter = useGameCenter;
        this.context = context;
        this.extra = extra;
        this.pkgName = pkgName;
        this.channelInfo = channelInfo;
    }

    @Override
    public void run() {
        if (useGameCenter) {
            GameCenterDownloadClient.SHARED.execute(pkgName, DownloadOperation.START, extra);
            return;
        }
        DownloadInstallTask task = AppMarketDownloader.createTask(context, pkgName, channelInfo);
        if (task != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(task::start);
        }
    }
}

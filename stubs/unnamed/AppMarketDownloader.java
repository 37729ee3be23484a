/* Stand-in for the game centre SDK's app-market downloader (the game centre is not rebuilt): its task is the app market's download-install task (DownloadInstallClient stand-in). */
package unnamed;

import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;

public final class AppMarketDownloader {
    public static DownloadInstallTask createTask(Context context, String pkgName, String extra) {
        return DownloadInstallClient.createTask(pkgName, extra);
    }
}

/* Stand-in for the game centre SDK's callback of the game centre client (the game centre is not rebuilt): a package's download info, or an error. */
package unnamed;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public interface DownloadCallback {
    void onPublish(SimpleDownloadInfo info);

    void onFail(int errorCode, String errorMsg);
}

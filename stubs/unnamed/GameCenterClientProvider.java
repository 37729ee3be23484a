/* Stand-in for the game centre SDK's holder of the game centre client (the game centre is not rebuilt): the client, handed out while the game centre app is on the device. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;

public final class GameCenterClientProvider {
    public final GameCenterDownloadClient client = GameCenterDownloadClient.SHARED;

    public GameCenterDownloadClient getClient() {
        return PackageUtils.isAppInstalled(HnGW.get().getContext(), DownloadTaskManager.GAME_CENTER_PACKAGE) ? client : null;
    }
}

/* Stand-in for the game centre SDK's game centre downloader (the game centre is not rebuilt): its client and the client's holder. */
package unnamed;

public final class GameCenterDownloader {
    public final GameCenterClientProvider clientProvider = new GameCenterClientProvider();
    public final GameCenterDownloadClient client = clientProvider.client;
}

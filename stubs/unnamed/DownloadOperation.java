/* Stand-in for the game centre SDK's operations on a game centre download (the game centre is not rebuilt). */
package unnamed;

public enum DownloadOperation {
    START,
    PAUSE
}

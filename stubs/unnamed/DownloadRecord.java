/* Stand-in for the game centre SDK's download record (the game centre is not rebuilt): what the store keeps for a package; no member is read. */
package unnamed;

public final class DownloadRecord {
}

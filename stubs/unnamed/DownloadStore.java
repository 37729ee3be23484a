/* Stand-in for the game centre SDK's download store (the game centre is not rebuilt): the download records and the bound task states (AdTaskState), by package. */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadStore {
    private static final DownloadStore INSTANCE = new DownloadStore();

    public final Map<String, DownloadRecord> records = new ConcurrentHashMap<>();
    public final Map<String, Object> adMap = new ConcurrentHashMap<>();

    public static DownloadStore getInstance() {
        return INSTANCE;
    }
}

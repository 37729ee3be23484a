/* Stand-in for the game centre SDK's callbacks of the game centre client by package (the game centre is not rebuilt). */
package unnamed;

import java.util.HashMap;

public final class DownloadCallbackRegistry {
    public final HashMap<String, DownloadCallback> callbacks = new HashMap<>();
}

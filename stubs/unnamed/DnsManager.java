/* Stand-in for the HTTP DNS SDK's manager (outside code that can't be had): holds its context and
 * configuration. */
package unnamed;

import android.content.Context;

public final class DnsManager {
    private static final DnsManager INSTANCE = new DnsManager();

    public Context context;
    public DnsConfig config;

    public static DnsManager getInstance() {
        return INSTANCE;
    }
}

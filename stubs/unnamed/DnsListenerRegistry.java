/* Stand-in for the HTTP DNS SDK's listener registry (outside code that can't be had): the
 * listeners of the SDK's resolver. */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DnsListenerRegistry {
    private static final DnsListenerRegistry INSTANCE = new DnsListenerRegistry();

    public final List<DnsInterceptorListener> listeners = new CopyOnWriteArrayList<>();

    public static DnsListenerRegistry getInstance() {
        return INSTANCE;
    }
}

/* Stand-in for the HTTP DNS SDK's configuration (outside code that can't be had): the hosts that
 * its resolver serves. */
package unnamed;

import java.util.List;

public final class DnsConfig {
    public List<Host> hosts;

    public static final class Host {
        public final String url;

        public Host(String url) {
            this.url = url;
        }
    }
}

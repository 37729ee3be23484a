/* Stand-in for the HTTP DNS SDK's listener (outside code that can't be had): the interceptor
 * that the SDK switches on or off. */
package unnamed;

public final class DnsInterceptorListener {
    public final DnsInterceptor interceptor;

    public DnsInterceptorListener(DnsInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}

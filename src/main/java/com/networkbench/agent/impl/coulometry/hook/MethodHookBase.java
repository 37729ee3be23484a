/*
 * Holds the interceptors for one service, keyed by method name, and the open event items, keyed by
 * an int hash. Subclass interceptors create, update and remove those items.
 */
package com.networkbench.agent.impl.coulometry.hook;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract public class MethodHookBase {
    protected Map<String, InvocationInterceptor> interceptors = new HashMap<String, InvocationInterceptor>(10);
    protected ConcurrentHashMap<Integer, EventItem> eventItems = new ConcurrentHashMap<Integer, EventItem>();

    public ConcurrentHashMap<Integer, EventItem> getEventItems() {
        return eventItems;
    }

    public InvocationInterceptor getInterceptor(Method m) {
        InvocationInterceptor res = null;
        if (m != null) {
            // Lookup is by name only, so every overload of a method shares one interceptor.
            res = interceptors.get(m.getName());
        }
        return res;
    }

    abstract public void registerInterceptors();

    public MethodHookBase() {
        // Runs before the subclass constructor body, so subclass fields such as the listener are
        // still unset here. The interceptors map already exists, because field initializers run
        // first.
        registerInterceptors();
    }


}

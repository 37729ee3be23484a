/*
 * Tracks location update requests. requestLocationUpdates opens or restarts an EventItem keyed by
 * the hash of its second argument and passes it to the LocationEvent's checkCount and
 * recordDuration. removeUpdates closes the item keyed by its first argument's hash, passes the
 * start and end times to checkDuration, and drops it. Four static accessors reach that map, and
 * all of them return the same eventItems.
 */
package com.networkbench.agent.impl.coulometry.hook.location;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.event.LocationEvent;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.InvocationInterceptor;
import com.networkbench.agent.impl.coulometry.hook.MethodHookBase;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentManager;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class LocationMethodHook extends MethodHookBase {
    LocationEvent locationListener;

    public LocationMethodHook(AbstractEvent event) {
        // The cast requires a LocationEvent. Like the alarm hook, the interceptors read this field
        // only when called.
        this.locationListener = (LocationEvent) event;
    }

    @Override
    public void registerInterceptors() {
        interceptors.put("requestLocationUpdates", new RequestUpdatesInterceptor());
        interceptors.put("removeUpdates", new RemoveUpdatesInterceptor());
    }

    public class RequestUpdatesInterceptor extends InvocationInterceptor {
        @Override
        public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
            AgentLog.log("LocationManager method : requestLocationUpdates");
            // A call with a null first or second argument passes through untracked.
            if (args[0] == null) return super.intercept(proxy, m, args);
            Object descr = args[1];
            if (descr == null) return super.intercept(proxy, m, args);
            int hashCode = descr.hashCode();

            // A repeat request with the same key reuses the existing item and restarts it, instead
            // of creating a second one.
            EventItem item = (EventItem) getItemsForRequest(LocationMethodHook.this).get(hashCode);
            if (item == null) {
                item = new EventItem();
                getItemsForStore(LocationMethodHook.this).put(hashCode, item);
                item.endTime = -1;
            }


            // Start resets to now and end to -1, marking the item open. For example, a request at
            // 1000 reset by a second request at 5000 times only from 5000.
            item.registeredTime = System.currentTimeMillis();
            item.startTime = item.registeredTime;
            item.endTime = -1;

            if (AgentManager.getInstance().getConfig().isStackTraceEnabled()) {
                item.stackTrace = Thread.currentThread().getStackTrace();
            }

            locationListener.checkCount(item);
            locationListener.recordDuration();
            return super.intercept(proxy, m, args);
        }
    }

    public class RemoveUpdatesInterceptor extends InvocationInterceptor {
        @Override
        public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
            AgentLog.log("LocationManager method : removeUpdates");
            // The item is found only when this argument's hash equals that of the second argument
            // given to requestLocationUpdates.
            final Object val = args[0];
            if (val == null) return super.intercept(proxy, m, args);
            final int hashCode = val.hashCode();
            final EventItem item = (EventItem) getItemsForLookup(LocationMethodHook.this).get(hashCode);
            if (item == null) return super.intercept(proxy, m, args);
            // Closes the item: a start of 1000 and an end of 4000 give checkDuration a 3000 ms
            // span, and getDuration returns the same.
            item.endTime = System.currentTimeMillis();
            locationListener.checkDuration(item.endTime, item.startTime, item);
            // Removed after the check, so a second removeUpdates with the same key finds nothing
            // and is ignored.
            getItemsForRemoval(LocationMethodHook.this).remove(hashCode);
            return super.intercept(proxy, m, args);
        }
    }

    /**
     * getItemsForRequest, getItemsForLookup, getItemsForRemoval and getItemsForStore all return
     * the same eventItems map.
     */
    public static ConcurrentHashMap getItemsForRequest(LocationMethodHook hook) {
        return hook.eventItems;
    }

    public static ConcurrentHashMap getItemsForLookup(LocationMethodHook hook) {
        return hook.eventItems;
    }

    public static ConcurrentHashMap getItemsForRemoval(LocationMethodHook hook) {
        return hook.eventItems;
    }

    public static ConcurrentHashMap getItemsForStore(LocationMethodHook hook) {
        return hook.eventItems;
    }

}

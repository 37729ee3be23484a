/* Stand-in for the monitoring agent's wake-lock probe (outside SDK): hooks the power service's
 * acquire and release calls like the alarm and location hooks do, and hands them to WakeLockEvent. */
package com.networkbench.agent.impl.coulometry.hook.wakelock;

import android.content.Context;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.event.WakeLockEvent;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.InvocationInterceptor;
import com.networkbench.agent.impl.coulometry.hook.MethodHookBase;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentManager;

import java.lang.reflect.Method;

public class WakeLockServiceHook extends ServiceHook {
    public WakeLockServiceHook(Context context, AbstractEvent event) {
        super(context, event);
    }

    @Override
    public MethodHookBase createMethodHook(AbstractEvent event) {
        return new WakeLockMethodHook((WakeLockEvent) event);
    }

    @Override
    public void onInstall() {
        AgentLog.log("WakeLockHook onInstall ");
    }

    @Override
    public String getDescriptorName() {
        return "android.os.IPowerManager";
    }

    @Override
    public String getServiceName() {
        return "power";
    }

    /** Tracks wake locks keyed by their lock token's hash. */
    static class WakeLockMethodHook extends MethodHookBase {
        WakeLockEvent listener;

        WakeLockMethodHook(WakeLockEvent event) {
            this.listener = event;
        }

        @Override
        public void registerInterceptors() {
            interceptors.put("acquireWakeLock", new InvocationInterceptor() {
                @Override
                public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
                    if (args == null || args.length == 0 || args[0] == null) {
                        return false;
                    }
                    int key = args[0].hashCode();
                    EventItem item = eventItems.get(key);
                    if (item == null) {
                        item = new EventItem();
                        eventItems.put(key, item);
                    }
                    item.registeredTime = System.currentTimeMillis();
                    item.startTime = item.registeredTime;
                    item.endTime = -1;
                    if (AgentManager.getInstance().getConfig().isStackTraceEnabled()) {
                        item.stackTrace = Thread.currentThread().getStackTrace();
                    }
                    listener.checkCount(item);
                    listener.recordDuration();
                    return false;
                }
            });
            interceptors.put("releaseWakeLock", new InvocationInterceptor() {
                @Override
                public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
                    if (args == null || args.length == 0 || args[0] == null) {
                        return false;
                    }
                    int key = args[0].hashCode();
                    EventItem item = eventItems.get(key);
                    if (item == null) {
                        return false;
                    }
                    item.endTime = System.currentTimeMillis();
                    listener.checkDuration(item.endTime, item.startTime, item);
                    eventItems.remove(key);
                    return false;
                }
            });
        }
    }
}

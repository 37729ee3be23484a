/*
 * Tracks alarms set through the alarm service. The set interceptor builds an EventItem from the
 * call's arguments and files it under the PendingIntent's hash code. The remove interceptor looks
 * that item up, passes it to the AlarmEvent's checkAlarm, and drops it. Three static accessors
 * reach the item map, and all of them return the same eventItems map.
 */
package com.networkbench.agent.impl.coulometry.hook.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.event.AlarmEvent;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.InvocationInterceptor;
import com.networkbench.agent.impl.coulometry.hook.MethodHookBase;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentManager;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmMethodHook extends MethodHookBase {
    AlarmEvent alarmListener;

    public AlarmMethodHook(AbstractEvent event) {
        // Runs after registerInterceptors. The interceptors read alarmListener only when called,
        // so it is set by then. The cast requires an AlarmEvent.
        this.alarmListener = (AlarmEvent) event;
    }

    @Override
    public void registerInterceptors() {
        // Keys must equal the service method names, because getInterceptor matches on
        // Method.getName().
        interceptors.put("set", new SetInterceptor());
        interceptors.put("remove", new RemoveInterceptor());
    }


    public class SetInterceptor extends InvocationInterceptor {
        @Override
        public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {

            AgentLog.log("AlarmManager  method :  set() ");

            EventItem item = new EventItem();
            int flagType, longIndex;
            // flagType lets only the first Integer argument set the type. longIndex counts Long
            // arguments in order.
            flagType = longIndex = 0;
            for (Object arg : args) {
                if (arg instanceof Integer && flagType == 0) {
                    flagType++;
                    item.type = ((Integer) arg).intValue();
                } else if (arg instanceof Long) {
                    // first long is the trigger time, third long is the repeat interval
                    if (longIndex == 0) {
                        item.startTime = Long.valueOf(arg.toString()).longValue();
                        // The type must come before the trigger time in args. If no Integer has
                        // been seen, type is still 0, which is RTC_WAKEUP, so the time is taken as
                        // wall clock.
                        if (item.type == AlarmManager.RTC || item.type == AlarmManager.RTC_WAKEUP) {
                            item.startTime = Long.valueOf(arg.toString());
                        } else {
                            // Converts an elapsed-realtime trigger to wall clock. For example, a
                            // trigger at 50000, elapsed now 40000 and wall now 1000000 give
                            // 1000000 + 50000 - 40000 = 1010000.
                            item.startTime = System.currentTimeMillis() + item.startTime - SystemClock.elapsedRealtime();
                        }
                    } else if (longIndex == 2) {
                        item.interval = Long.valueOf(arg.toString()).longValue();
                    }
                    longIndex++;
                } else if (arg instanceof PendingIntent) {
                    PendingIntent pendingIntent = (PendingIntent) arg;
                    // The item is stored as soon as its PendingIntent is seen. Because the map
                    // holds the same object, arguments after it still fill in its fields. Setting
                    // the same PendingIntent again replaces the earlier item.
                    getItemsForSet(AlarmMethodHook.this).put(pendingIntent.hashCode(), item);
                    AgentLog.log("AlarmManager  method :  set()  pendingIntent : " + pendingIntent.hashCode());
                }
            }
            // Copied after the loop, so it holds the converted trigger time, not the time of the
            // set call.
            item.registeredTime = item.startTime;
            if (AgentManager.getInstance().getConfig().isStackTraceEnabled()) {
                item.stackTrace = Thread.currentThread().getStackTrace();
            }
            return super.intercept(proxy, m, args);
        }
    }

    public class RemoveInterceptor extends InvocationInterceptor {
        @Override
        public boolean intercept(Object proxy, Method m, Object[] args) throws Throwable {
            AgentLog.log("AlarmManager  method :  remove() ");
            // Only the first argument is examined, as the PendingIntent whose hash code keys the
            // item.
            Object intentArg = args[0];
            if (intentArg != null && intentArg instanceof PendingIntent) {
                int hashCode = intentArg.hashCode();
                AgentLog.log("AlarmManager  method :  remove()  pendingIntent : " + hashCode);
                // Uses the same hashCode key that SetInterceptor wrote, so a matching
                // PendingIntent finds its item.
                EventItem item = (EventItem) getItemsForLookup(AlarmMethodHook.this).get(hashCode);
                if (item != null) {
                    alarmListener.checkAlarm(item);
                }
                // Runs whether or not an item was found, so any later remove with that key finds
                // nothing.
                getItemsForRemoval(AlarmMethodHook.this).remove(hashCode);
            }
            return super.intercept(proxy, m, args);
        }
    }

    /**
     * getItemsForLookup, getItemsForSet and getItemsForRemoval return the same map; their names
     * only mark the call site.
     */
    public static ConcurrentHashMap getItemsForLookup(AlarmMethodHook hook) {
        return hook.eventItems;
    }

    public static ConcurrentHashMap getItemsForSet(AlarmMethodHook hook) {
        return hook.eventItems;
    }

    public static ConcurrentHashMap getItemsForRemoval(AlarmMethodHook hook) {
        return hook.eventItems;
    }
}

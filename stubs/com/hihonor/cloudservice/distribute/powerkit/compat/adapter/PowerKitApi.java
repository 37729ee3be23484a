/* Stand-in for the 5.x power kit's client (device SDK, not served): binds to the device's power
 * service (the in-process PowerKitServer stand-in) and hands its callbacks to the app's sinks. */
package com.hihonor.cloudservice.distribute.powerkit.compat.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.android.powerkit.adapter.PowerUsageState;
import com.hihonor.cloudservice.distribute.powerkit.compat.PowerKitConnection;
import com.hihonor.cloudservice.distribute.powerkit.compat.Sink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PowerKitServer;
import unnamed.StateSink;

public class PowerKitApi {
    private volatile PowerKitServer server;
    private final Map<Sink, StateSink> transports = new HashMap<>();
    private final Map<Sink, List<Integer>> sinkTypes = new HashMap<>();

    public PowerKitApi(Context context, PowerKitConnection connection) {
        // In this stub the connection is reported on the next turn of the main looper from an
        // in-process server, so it never fails and no device service is needed; the real client
        // binds to the device's power service, which is not present on every device.
        new Handler(Looper.getMainLooper()).post(() -> {
            server = PowerKitServer.get();
            connection.onServiceConnected();
        });
    }

    private PowerKitServer server() {
        PowerKitServer s = server;
        if (s == null) {
            throw new IllegalStateException("PowerKit server is not found");
        }
        return s;
    }

    public boolean applyForResourceUse(Context context, boolean apply, String module, int resourceType,
                                       long timeoutInMs, String reason) {
        return server().applyForResourceUse(context.getPackageName(), apply, module, resourceType, timeoutInMs, reason);
    }

    public boolean applyForAlarmAdjustInterval(Context context, List<String> actions, boolean apply, long interval) {
        return server().applyForAlarmAdjustInterval(context.getPackageName(), actions, apply, interval);
    }

    public boolean applyForAlarmExemption(Context context, List<String> actions, boolean apply) {
        return server().applyForAlarmExemption(context.getPackageName(), actions, apply);
    }

    public List<com.hihonor.cloudservice.distribute.powerkit.compat.adapter.PowerUsageState> getAppPowerUsage(
            Context context, String module, long startTime, long endTime) {
        List<com.hihonor.cloudservice.distribute.powerkit.compat.adapter.PowerUsageState> list = new ArrayList<>();
        for (PowerUsageState s : server().getAppPowerUsage(context.getPackageName(), module, startTime, endTime)) {
            list.add(new com.hihonor.cloudservice.distribute.powerkit.compat.adapter.PowerUsageState(
                    s.A(), s.i(), s.d(), s.e(), s.b()));
        }
        return list;
    }

    public Map<String, Long> getAppsUnusedTime(Context context) {
        return server().getAppsUnusedTime(context.getPackageName());
    }

    public Integer getCurrentFps(Context context) {
        return server().getCurrentFps(context.getPackageName());
    }

    public Float getCurrentResolutionRatio(Context context) {
        return server().getCurrentResolutionRatio(context.getPackageName());
    }

    public Integer getPowerMode(Context context) {
        return server().getPowerMode(context.getPackageName());
    }

    public Integer getPowerOptimizeType(Context context) {
        return server().getPowerOptimizeType(context.getPackageName());
    }

    public boolean isUserSleeping(Context context) {
        return server().isUserSleeping(context.getPackageName());
    }

    public boolean notifyCallingModules(String pkg, String self, List<String> callingModules) {
        return server().notifyCallingModules(pkg, self, callingModules);
    }

    public String getPowerKitVersion(Context context) {
        return server().getPowerKitVersion(context.getPackageName());
    }

    public boolean registerMaintenanceTime(Context context, boolean register, String module, long inactiveTime, long activeTime) {
        return server().registerMaintenanceTime(context.getPackageName(), register, module, inactiveTime, activeTime);
    }

    public boolean setActiveState(Context context, int stateType, int eventType) {
        return server().setActiveState(context.getPackageName(), stateType, eventType);
    }

    public Integer setFps(Context context, int fps) {
        return server().setFps(context.getPackageName(), fps);
    }

    public boolean setPowerOptimizeType(Context context, int state, int appType, int optimizeType) {
        return server().setPowerOptimizeType(context.getPackageName(), state == 1, appType, optimizeType);
    }

    public synchronized boolean enableStateEvent(Sink sink, int stateType) {
        StateSink transport = transports.get(sink);
        if (transport == null) {
            transport = new StateSink() {
                @Override
                public void onPowerOverUsing(String module, int resourceType, long statsDuration, long holdTime, String extend) {
                    sink.onPowerOverUsing(module, resourceType, statsDuration, holdTime, extend);
                }

                @Override
                public void onStateChanged(int type, int eventType, int pid, String pkg, int uid) {
                    List<Integer> types = sinkTypes.get(sink);
                    if (types != null && types.contains(type)) {
                        sink.onStateChanged(type, eventType, pid, pkg, uid);
                    }
                }
            };
            transports.put(sink, transport);
            server().registerSink(transport);
        }
        List<Integer> types = sinkTypes.get(sink);
        if (types == null) {
            types = new ArrayList<>();
            sinkTypes.put(sink, types);
        }
        types.add(stateType);
        return server().enableStateEvent(stateType);
    }

    public synchronized boolean disableStateEvent(Sink sink, int stateType) {
        List<Integer> types = sinkTypes.get(sink);
        if (types != null) {
            types.remove(Integer.valueOf(stateType));
            if (types.isEmpty()) {
                sinkTypes.remove(sink);
                StateSink transport = transports.remove(sink);
                if (transport != null) {
                    server().unregisterSink(transport);
                }
            }
        }
        return server().disableStateEvent(stateType);
    }
}

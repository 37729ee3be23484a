/* Stand-in for the device's power kit service (a system service, not rebuilt): keeps the resources
 * each package applies for, ends each one at its timeout and reports that as power over-use, and
 * passes state changes to the registered sinks of enabled state types. In-process, one per program. */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.hihonor.android.powerkit.adapter.PowerUsageState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each package/module's held resource bits, apply times, last-active times and a text history are
 * kept under this object's lock. A timeout is served on the main looper: if the bit is still held
 * then, abnormal state and over-use go to the sinks.
 */
public final class PowerKitServer {
    public static final String VERSION = "6.0.0";
    /** State type of resource abnormality (over-use), as the kit's callers name it. */
    public static final int STATE_RESOURCE_ABNORMAL = 50;
    public static final int EVENT_TYPE_ENTER = 1;

    private static PowerKitServer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** "package/module" to the resource bits it holds. */
    private final Map<String, Integer> applied = new LinkedHashMap<>();
    private final Map<String, Long> appliedAt = new HashMap<>();
    private final List<StateSink> sinks = new ArrayList<>();
    private final Set<Integer> enabledStates = new HashSet<>();
    private final Map<String, Integer> fps = new HashMap<>();
    private final Map<String, Long> lastActive = new HashMap<>();
    private final List<String> history = new ArrayList<>();
    private int powerMode = 1;
    private int optimizeType;

    private PowerKitServer() {
    }

    public static synchronized PowerKitServer get() {
        if (instance == null) {
            instance = new PowerKitServer();
        }
        return instance;
    }

    /** A fresh service, as after a device restart. */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Every call gives true. A release clears only the given bits: for example, held 3 released
     * with 1 leaves 2, and the key goes once nothing is left.
     */
    public synchronized boolean applyForResourceUse(String pkg, boolean apply, String module, int resourceType,
                                                    long timeoutInMs, String reason) {
        String key = pkg + "/" + module;
        int held = applied.containsKey(key) ? applied.get(key) : 0;
        if (apply) {
            applied.put(key, held | resourceType);
            appliedAt.put(key + "#" + resourceType, System.currentTimeMillis());
            history.add("apply " + key + " " + resourceType);
            if (timeoutInMs > 0) {
                handler.postDelayed(() -> expire(pkg, module, resourceType, timeoutInMs), timeoutInMs);
            }
        } else {
            int left = held & ~resourceType;
            if (left == 0) {
                applied.remove(key);
            } else {
                applied.put(key, left);
            }
            appliedAt.remove(key + "#" + resourceType);
            history.add("release " + key + " " + resourceType);
        }
        lastActive.put(pkg, System.currentTimeMillis());
        return true;
    }

    private void expire(String pkg, String module, int resourceType, long timeoutInMs) {
        Long since;
        synchronized (this) {
            String key = pkg + "/" + module;
            Integer held = applied.get(key);
            since = appliedAt.get(key + "#" + resourceType);
            if (held == null || (held & resourceType) == 0 || since == null) {
                return;
            }
            history.add("over-use " + key + " " + resourceType);
        }
        long holdTime = System.currentTimeMillis() - since;
        dispatchState(STATE_RESOURCE_ABNORMAL, EVENT_TYPE_ENTER, pkg);
        if (enabledStates.contains(STATE_RESOURCE_ABNORMAL)) {
            for (StateSink sink : snapshot()) {
                sink.onPowerOverUsing(module, resourceType, timeoutInMs, holdTime, "timeout");
            }
        }
    }

    /** Resource bits that a package's module holds now. */
    public synchronized int heldResources(String pkg, String module) {
        Integer held = applied.get(pkg + "/" + module);
        return held == null ? 0 : held;
    }

    public synchronized List<String> history() {
        return new ArrayList<>(history);
    }

    public synchronized boolean applyForAlarmAdjustInterval(String pkg, List<String> actions, boolean apply, long interval) {
        history.add((apply ? "alarm interval " : "alarm interval end ") + actions + " " + interval);
        return true;
    }

    public synchronized boolean applyForAlarmExemption(String pkg, List<String> actions, boolean apply) {
        history.add((apply ? "alarm exemption " : "alarm exemption end ") + actions);
        return true;
    }

    public synchronized boolean registerMaintenanceTime(String pkg, boolean register, String module, long inactiveTime, long activeTime) {
        history.add((register ? "maintenance " : "maintenance end ") + pkg + "/" + module);
        return true;
    }

    public synchronized void registerSink(StateSink sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public synchronized void unregisterSink(StateSink sink) {
        sinks.remove(sink);
    }

    public synchronized boolean enableStateEvent(int stateType) {
        return enabledStates.add(stateType) || true;
    }

    public synchronized boolean disableStateEvent(int stateType) {
        return enabledStates.remove(stateType);
    }

    public boolean setActiveState(String pkg, int stateType, int eventType) {
        synchronized (this) {
            lastActive.put(pkg, System.currentTimeMillis());
        }
        dispatchState(stateType, eventType, pkg);
        return true;
    }

    private void dispatchState(int stateType, int eventType, String pkg) {
        if (!enabledStates.contains(stateType)) {
            return;
        }
        for (StateSink sink : snapshot()) {
            sink.onStateChanged(stateType, eventType, Process.myPid(), pkg, Process.myUid());
        }
    }

    private synchronized List<StateSink> snapshot() {
        return new ArrayList<>(sinks);
    }

    /**
     * Usage is one all-zero entry when the package was last active within the range, not measured
     * figures.
     */
    public synchronized List<PowerUsageState> getAppPowerUsage(String pkg, String module, long startTime, long endTime) {
        List<PowerUsageState> list = new ArrayList<>();
        Long active = lastActive.get(pkg);
        if (active != null && active >= startTime && active <= endTime) {
            list.add(new PowerUsageState(pkg, 0L, 0L, 0L, 0L));
        }
        return list;
    }

    public synchronized Map<String, Long> getAppsUnusedTime(String pkg) {
        Map<String, Long> map = new HashMap<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : lastActive.entrySet()) {
            map.put(e.getKey(), now - e.getValue());
        }
        return map;
    }

    public synchronized int getCurrentFps(String pkg) {
        Integer f = fps.get(pkg);
        return f == null ? 60 : f;
    }

    public synchronized int setFps(String pkg, int value) {
        fps.put(pkg, value);
        return value;
    }

    /**
     * These are fixed answers here (ratio 1.0, never sleeping), not readings of the device.
     */
    public float getCurrentResolutionRatio(String pkg) {
        return 1.0f;
    }

    public synchronized int getPowerMode(String pkg) {
        return powerMode;
    }

    public synchronized int getPowerOptimizeType(String pkg) {
        return optimizeType;
    }

    public synchronized boolean setPowerOptimizeType(String pkg, boolean enable, int appType, int type) {
        optimizeType = enable ? type : 0;
        return true;
    }

    public boolean isUserSleeping(String pkg) {
        return false;
    }

    public synchronized boolean notifyCallingModules(String pkg, String self, List<String> callingModules) {
        history.add("calling " + self + " " + callingModules);
        return true;
    }

    public String getPowerKitVersion(String pkg) {
        return VERSION;
    }
}

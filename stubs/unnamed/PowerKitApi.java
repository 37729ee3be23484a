/* Stand-in for the 6.x power kit's client (device SDK, not served): binds to the device's power
 * service (the in-process PowerKitServer stand-in), keeps the app's sinks and the one transport that
 * hands the service's callbacks to them. */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sinks and their state types are kept under lock. Each callback reaches the sinks through
 * sinkTransport, which walks a copy of the list, so sinks can be added or removed while a callback
 * runs.
 */
public class PowerKitApi {
    public final Object lock = new Object();
    public volatile PowerKitServer powerKitServer;
    public final List<StateSink> sinks = new ArrayList<>();
    public final Map<StateSink, ArrayList<Integer>> sinkStateTypes = new HashMap<>();
    public final List<Integer> stateTypes = new ArrayList<>();
    /** Registered with the service once for all sinks; passes each callback to the sinks of its state type. */
    public final StateSink sinkTransport = new StateSink() {
        @Override
        public void onPowerOverUsing(String module, int resourceType, long statsDuration, long holdTime, String extend) {
            for (StateSink sink : copy()) {
                sink.onPowerOverUsing(module, resourceType, statsDuration, holdTime, extend);
            }
        }

        @Override
        public void onStateChanged(int stateType, int eventType, int pid, String pkg, int uid) {
            for (StateSink sink : copy()) {
                List<Integer> types;
                synchronized (lock) {
                    types = sinkStateTypes.get(sink);
                }
                if (types != null && types.contains(stateType)) {
                    sink.onStateChanged(stateType, eventType, pid, pkg, uid);
                }
            }
        }
    };

    public PowerKitApi(Context context, PowerKitConnection connection) {
        // The context is ignored here. The connection is made by posting to the main looper and
        // taking the in-process server, and onServiceDisconnected is never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            powerKitServer = PowerKitServer.get();
            connection.onServiceConnected();
        });
    }

    private List<StateSink> copy() {
        synchronized (lock) {
            return new ArrayList<>(sinks);
        }
    }

    private PowerKitServer server() {
        PowerKitServer server = powerKitServer;
        if (server == null) {
            throw new IllegalStateException("PowerKit server is not found");
        }
        return server;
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

    public boolean registerMaintenanceTime(Context context, boolean register, String module, long inactiveTime, long activeTime) {
        return server().registerMaintenanceTime(context.getPackageName(), register, module, inactiveTime, activeTime);
    }
}

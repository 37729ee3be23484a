/* Stand-in for the monitoring agent's traffic probe (outside SDK): the app's network bytes since the
 * probe started, from TrafficStats. */
package com.networkbench.agent.impl.coulometry.hook.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import com.networkbench.agent.impl.coulometry.event.TrafficEvent;

public class TrafficServiceHook {
    private final int uid = Process.myUid();
    private long startBytes = -1;

    public TrafficServiceHook(Context context, TrafficEvent event) {
    }

    private long bytes() {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return Math.max(rx, 0) + Math.max(tx, 0);
    }

    public void start() {
        startBytes = bytes();
    }

    public long getTotalTraffic() {
        return startBytes < 0 ? 0 : Math.max(0, bytes() - startBytes);
    }
}

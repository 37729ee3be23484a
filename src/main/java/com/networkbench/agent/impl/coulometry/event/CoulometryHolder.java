/*
 * Creates a CoulometryTracker with the value 5 and the enable flag, starts it as soon as the
 * holder is constructed, and exposes the tracker and a stop call.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.CoulometryTracker;

public class CoulometryHolder {
    CoulometryTracker tracker;

    public CoulometryHolder(boolean enable) {
        tracker = new CoulometryTracker(5, enable);
        start();
    }

    public CoulometryTracker getTracker() {
        return this.tracker;
    }

    public void start() {
        this.tracker.start();
    }

    public void stop() {
        this.tracker.stop();
    }
}

/*
 * Wraps a TrafficServiceHook, which is created and started as soon as the event is constructed,
 * and exposes its running traffic total. collect, flush and reset do nothing for this event.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.hook.traffic.TrafficServiceHook;
import com.networkbench.agent.impl.util.AgentManager;

public class TrafficEvent implements EventListener {

    TrafficServiceHook trafficHook;

    @Override
    public void collect() {

    }

    @Override
    public void flush(boolean isShutdown) {

    }

    public TrafficEvent() {
        trafficHook = new TrafficServiceHook(AgentManager.getInstance().getContext(), this);
        trafficHook.start();
    }

    @Override
    public void reset() {

    }

    public long getTrafficTotal() {
        return this.trafficHook.getTotalTraffic();
    }
}

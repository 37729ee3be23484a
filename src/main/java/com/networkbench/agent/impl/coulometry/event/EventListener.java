/*
 * Contract for events held in EventRegistry: periodic collect, flush with a shutdown flag, and
 * reset.
 */
package com.networkbench.agent.impl.coulometry.event;

public interface EventListener {
    void collect();
    void flush(boolean isShutdown);

    void reset();

}

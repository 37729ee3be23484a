/*
 * Keeps event listeners by string id and fans collect, flush and reset out to every listener. Each
 * id holds one listener, and a later registration replaces an earlier one. The map is a HashMap,
 * so listeners are visited in no fixed order.
 */
package com.networkbench.agent.impl.coulometry.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件的注册中心
 */
public class EventRegistry {
    //按 id 存储监听器
    private Map<String, EventListener> registry = new HashMap<>();


    public synchronized void register(String id, EventListener listener) {
        this.registry.put(id, listener);
    }

    public synchronized EventListener lookup(String id) {
        return this.registry.get(id);
    }

    public synchronized void flush(boolean isShutdown) {
        for (Map.Entry<String, EventListener> element : this.registry.entrySet()) {
            element.getValue().flush(isShutdown);
        }

    }

    public void reset() {
        for (Map.Entry<String, EventListener> element : this.registry.entrySet()) {
            element.getValue().reset();
        }
    }

    public synchronized void collect() {
        for (Map.Entry<String, EventListener> element : this.registry.entrySet()) {
            element.getValue().collect();
        }
    }

}

/* Stand-in for the monitoring agent's per-runnable handle (outside SDK): notes where a task was made. */
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public final long createdAt = System.currentTimeMillis();
}

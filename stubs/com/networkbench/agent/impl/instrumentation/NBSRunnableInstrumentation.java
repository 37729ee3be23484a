/* Stand-in for the monitoring agent's runnable probe (outside SDK): records runs of instrumented tasks. */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSRunnableInstrumentation {
    private NBSRunnableInstrumentation() {
    }

    public static void preRunMethod(Object runnable) {
        NBSAppAgent.trace("run " + (runnable == null ? "null" : runnable.getClass().getName()));
    }

    public static void sufRunMethod(Object runnable) {
        NBSAppAgent.trace("run end");
    }
}

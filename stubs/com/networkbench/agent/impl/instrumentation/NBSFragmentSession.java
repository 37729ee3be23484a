/* Stand-in for the monitoring agent's fragment lifecycle probes (outside SDK): records fragment steps. */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSFragmentSession {
    private NBSFragmentSession() {
    }

    private static void trace(String step, Object fragment) {
        NBSAppAgent.trace(step + " " + (fragment == null ? "null" : fragment.getClass().getSimpleName()));
    }

    public static void fragmentOnCreateViewBegin(Object fragment, Object container) {
        trace("fragment view", fragment);
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
        trace("fragment view end", fragment);
    }

    public static void fragmentStartBegin(Object fragment) {
        trace("fragment start", fragment);
    }

    public static void fragmentStartEnd(Object fragment) {
        trace("fragment start end", fragment);
    }

    public static void fragmentResumeBegin(Object fragment) {
        trace("fragment resume", fragment);
    }

    public static void fragmentResumeEnd(Object fragment) {
        trace("fragment resume end", fragment);
    }
}

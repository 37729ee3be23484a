/* Stand-in for the monitoring agent's application and activity lifecycle probes (outside SDK): records
 * each lifecycle step with the agent stand-in. */
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;

public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    private static String name(Object activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }

    public static void attachBaseContextBeginIns(Context base) {
        NBSAppAgent.trace("app attach");
    }

    public static void attachBaseContextEndIns() {
        NBSAppAgent.trace("app attach end");
    }

    public static void applicationCreateBeginIns() {
        NBSAppAgent.trace("app create");
    }

    public static void applicationCreateEndIns() {
        NBSAppAgent.trace("app create end");
    }

    public static void activityCreateBeginIns(Object activity) {
        NBSAppAgent.trace("create " + name(activity));
    }

    public static void activityCreateEndIns() {
        NBSAppAgent.trace("create end");
    }

    public static void activityRestartBeginIns(Object activity) {
        NBSAppAgent.trace("restart " + name(activity));
    }

    public static void activityRestartEndIns() {
        NBSAppAgent.trace("restart end");
    }

    public static void activityStartBeginIns(Object activity) {
        NBSAppAgent.trace("start " + name(activity));
    }

    public static void activityStartEndIns() {
        NBSAppAgent.trace("start end");
    }

    public static void activityResumeBeginIns(Object activity) {
        NBSAppAgent.trace("resume " + name(activity));
    }

    public static void activityResumeEndIns() {
        NBSAppAgent.trace("resume end");
    }

    public static void activityStop(Object activity) {
        NBSAppAgent.trace("stop " + name(activity));
    }
}

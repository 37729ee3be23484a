/* Stand-in for the monitoring agent's entry point NBSAppAgent (outside SDK, not served): keeps the
 * start settings, starts the stand-in collector and holds what the instrumentation calls record. */
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters chain through one instance but write static fields; start marks the agent started before
 * handing the context to NBSAgent, and only then does trace record events, keeping the newest 500.
 */
public final class NBSAppAgent {
    private static final String TAG = "NBSAppAgent";
    private static final int MAX_TRACES = 500;
    private static final NBSAppAgent INSTANCE = new NBSAppAgent();
    private static final List<String> TRACES = new ArrayList<>();

    private static String licenseKey;
    private static String initHost;
    private static int startOption;
    private static int customInterval;
    private static boolean uploadEnabled;
    private static volatile boolean started;

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String key) {
        licenseKey = key;
        return INSTANCE;
    }

    public NBSAppAgent setInitHost(String host) {
        initHost = host;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        startOption = option;
        return this;
    }

    public NBSAppAgent setCustomInterval(int seconds) {
        customInterval = seconds;
        return this;
    }

    /** Starts collecting; the stand-in sends nothing anywhere. */
    public void start(Context context) {
        started = true;
        NBSAgent.start(context);
        Log.i(TAG, "agent started, host " + initHost + ", options " + startOption + ", interval " + customInterval);
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getLicenseKey() {
        return licenseKey;
    }

    public static void enableUpload() {
        uploadEnabled = true;
    }

    public static void debugLog(String message, String tag) {
        Log.d(tag, message);
    }

    /** Records one instrumentation event while the agent runs. */
    public static void trace(String event) {
        if (!started) {
            return;
        }
        synchronized (TRACES) {
            if (TRACES.size() >= MAX_TRACES) {
                TRACES.remove(0);
            }
            TRACES.add(event);
        }
    }

    public static List<String> traces() {
        synchronized (TRACES) {
            return new ArrayList<>(TRACES);
        }
    }
}

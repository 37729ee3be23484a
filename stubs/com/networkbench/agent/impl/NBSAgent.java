/* Stand-in for the monitoring agent's core (outside SDK, not served): holds the application context
 * and the device data that the agent's reports carry. */
package com.networkbench.agent.impl;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

public final class NBSAgent {
    private static Context context;

    private NBSAgent() {
    }

    static void start(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static DeviceData getDeviceData() {
        return new DeviceData();
    }

    /** The device's make, model and OS release. */
    public static final class DeviceData {
        public JsonObject asJson() {
            JsonObject json = new JsonObject();
            json.addProperty("manufacturer", Build.MANUFACTURER);
            json.addProperty("model", Build.MODEL);
            json.addProperty("osVersion", Build.VERSION.RELEASE);
            return json;
        }
    }
}

/* Stand-in for the monitoring agent's core (outside SDK, not served): holds the application context
 * and the device data that the agent's reports carry. */
package com.networkbench.agent.impl;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.coulometry.event.CoulometryHolder;
import com.networkbench.agent.impl.util.AgentManager;

public final class NBSAgent {
    private static Context context;
    private static CoulometryHolder coulometry;

    private NBSAgent() {
    }

    /** Starts the agent's collectors: battery metering when its errors are enabled. */
    static synchronized void start(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (coulometry == null) {
            coulometry = new CoulometryHolder(AgentManager.getInstance().getBatteryConfig().isBatteryErrorEnabled());
        }
    }

    public static CoulometryHolder getCoulometry() {
        return coulometry;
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

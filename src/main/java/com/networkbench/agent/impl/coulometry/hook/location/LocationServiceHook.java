/*
 * Binds the location hooks to the service named "location" with descriptor
 * android.location.ILocationManager. It creates a LocationMethodHook from the event, and
 * installing only logs.
 */
package com.networkbench.agent.impl.coulometry.hook.location;

import android.content.Context;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.hook.MethodHookBase;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.logging.AgentLog;

public class LocationServiceHook extends ServiceHook {
    public LocationServiceHook(Context context, AbstractEvent event) {
        super(context, event);
    }

    @Override
    public MethodHookBase createMethodHook(AbstractEvent event) {
        // Called from the base constructor. The event must be a LocationEvent for
        // LocationMethodHook's cast to succeed.
        return new LocationMethodHook(event);
    }

    @Override
    public void onInstall() {
        AgentLog.log("LocationHook onInstall ");
    }


    @Override
    public String getDescriptorName() {
        return "android.location.ILocationManager";
    }

    @Override
    public String getServiceName() {
        return "location";
    }
}

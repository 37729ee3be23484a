/*
 * Binds the alarm hooks to the service named "alarm" with descriptor android.app.IAlarmManager. It
 * creates an AlarmMethodHook from the event, and installing only logs.
 */
package com.networkbench.agent.impl.coulometry.hook.alarm;

import android.content.Context;

import com.networkbench.agent.impl.coulometry.event.AbstractEvent;
import com.networkbench.agent.impl.coulometry.hook.MethodHookBase;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.logging.AgentLog;

public class AlarmServiceHook extends ServiceHook {

    public AlarmServiceHook(Context context, AbstractEvent event) {
        super(context, event);
    }

    @Override
    public MethodHookBase createMethodHook(AbstractEvent event) {
        return new AlarmMethodHook(event);
    }

    @Override
    public void onInstall() {
        AgentLog.log("AlarmHook onInstall ");
    }


    @Override
    public String getDescriptorName() {
        return "android.app.IAlarmManager";
    }

    @Override
    public String getServiceName() {
        return "alarm";
    }
}

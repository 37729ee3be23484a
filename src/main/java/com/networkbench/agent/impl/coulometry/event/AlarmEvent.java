/*
 * Counts alarms reported by an AlarmServiceHook and raises battery errors when too many alarms, or
 * too many type-0 alarms, fall within a ten-minute window. The constructor builds the hook with
 * this event so the hook can call checkAlarm. Each call feeds the two CountSlidingWindows and
 * bumps the shared counter. A shutdown flush drops the hook's pending items and empties both
 * windows.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.coulometry.hook.alarm.AlarmServiceHook;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;
import com.networkbench.agent.impl.util.AgentManager;

public class AlarmEvent extends AbstractEvent {
    CountSlidingWindow countWindow;
    CountSlidingWindow durationWindow;
    AlarmServiceHook alarmHook;

    /**
     * The ignored and completed flags on the item make each window count a given EventItem at most
     * once, even if checkAlarm runs again for it. The counter, by contrast, rises on every call.
     */
    public void checkAlarm(EventItem event) {

        // 类型为 0 的 alarm 只计入一次唤醒次数窗口
        if (event.type == 0) {
            if (!event.ignored) {
                durationWindow.addStack(event.stackTrace);
                event.ignored = true;
            }
        }
        if (!event.completed) {
            countWindow.addStack(event.stackTrace);
            event.completed = true;
        }
        incrementCounter();
    }

    @Override
    public void flush(boolean isShutdown) {
        if (isShutdown) {
            getAlarmHook().getMethodHook().getEventItems().clear();
            countWindow.reset();
            durationWindow.reset();
        }
    }

    public void incrementCounter() {
        counter.incrementAndGet();
    }

    public AlarmEvent(BatteryErrorReport errorRecorder, NBSBatteryConfig batteryConfig) {
        super(errorRecorder, batteryConfig);
        this.errorRecorder = errorRecorder;
        alarmHook = new AlarmServiceHook(AgentManager.getInstance().getContext(), this);
        countWindow = new CountSlidingWindow(batteryConfig.getAlarmCountThreshold(), this.errorRecorder, BatteryErrorType.ALARMS_IN_10_MINUTES_EXCEEDED);
        durationWindow = new CountSlidingWindow(batteryConfig.getWakeUpAlarmCountThreshold(), this.errorRecorder, BatteryErrorType.WAKE_UP_ALARMS_IN_10_MINUTES_EXCEEDED);

    }

    @Override
    public void process() {
    }

    public ServiceHook getAlarmHook() {
        return this.alarmHook;
    }
}

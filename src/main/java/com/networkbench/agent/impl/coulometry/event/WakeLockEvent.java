/*
 * Tracks wake locks seen by a WakeLockServiceHook, built on the application context with this
 * event as its callback. checkCount feeds each acquisition into a ten-minute count window.
 * checkDuration adds a finished span to the inherited TimeTaskList, publishes the merged total as
 * secondaryCount, reports one over-long hold per item, and pushes the span into a ten-minute
 * duration window. flush settles locks still held up to now; on shutdown it also drops pending
 * items and clears both windows.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.coulometry.hook.wakelock.WakeLockServiceHook;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentManager;

import java.util.concurrent.ConcurrentHashMap;

public class WakeLockEvent extends AbstractEvent {

    ServiceHook wakeLockHook = new WakeLockServiceHook(AgentManager.getInstance().getContext().getApplicationContext(), this);
    CountSlidingWindow countWindow;
    TimeSlidingWindow durationWindow;

    public void checkCount(EventItem event) {
        countWindow.addStack(event.stackTrace);
    }


    /**
     * @param endTime   唤醒锁结束的时间
     * @param startTime 唤醒锁开始的时间
     * @param event     唤醒锁事件
     */
    public void checkDuration(long endTime, long startTime, EventItem event) {
        // 第一步就是往参考系里面添加时间切片
        taskList.addTask(new TimeTask(startTime, endTime));
        //不管是否异常了,首先更新一下唤醒锁时长
        int wakeLockDuration = taskList.getTotalDuration();
        // The merged duration goes in secondaryCount rather than count, so callers read it through
        // getSecondaryCount.
        secondaryCount.set(wakeLockDuration);

        // Example with a config value of 60 seconds: an item registered at 0 ms and checked at
        // 61000 ms gives 61000 >= 60000. The error is filed and ignored is set, and later checks
        // for the same item only log.
        if (!event.ignored && (endTime - event.registeredTime) >= batteryConfig.getSingleWakeLockDurationThreshold() * 1000) {
            //新增单次过长的上报
            errorRecorder.addError(BatteryErrorType.SINGLE_WAKE_LOCK_DURATION_EXCEEDED, event.stackTrace);
            AgentLog.debug("超过异常阈值(" + batteryConfig.getSingleWakeLockDurationThreshold() * 1000 + "), 单次 wakeLockDuration :" + (endTime - event.registeredTime));
            event.ignored = true;
        } else if (event.ignored) {
            AgentLog.debug("已经触发过异常, 单次 wakeLockDuration :" + (endTime - event.registeredTime));
        } else {
            AgentLog.debug("没有超过异常阈值(" + batteryConfig.getSingleWakeLockDurationThreshold() * 1000 + "), 单次 wakeLockDuration :" + (endTime - event.registeredTime));

        }
        //2. 记录到10分钟的滑动窗口
        durationWindow.addTask(event.toEvent());
    }


    @Override
    public void flush(boolean isShutdown) {

        ConcurrentHashMap<Integer, EventItem> eventItemHashMap = getWakeLockHook().getMethodHook().getEventItems();


        // 结算仍持有的唤醒锁,并从当前时间重新计时
        for (EventItem item : eventItemHashMap.values()) {
            if (item == null) {
                continue;
            }
            // Closing each held lock at now and restarting its startTime at now splits a long hold
            // into consecutive spans, one per flush. Each of those spans is also pushed into the
            // duration window.
            item.endTime = System.currentTimeMillis();
            checkDuration(System.currentTimeMillis(), item.startTime, item);
            item.startTime = System.currentTimeMillis();

        }


        if (isShutdown) {
            eventItemHashMap.clear();
            countWindow.reset();
            durationWindow.reset();
        }
    }


    public WakeLockEvent(BatteryErrorReport errorRecorder, NBSBatteryConfig batteryConfig) {
        super(errorRecorder, batteryConfig);

        countWindow = new CountSlidingWindow(batteryConfig.getWakeLockCountThreshold(), errorRecorder, BatteryErrorType.WAKE_LOCKS_IN_10_MINUTES_EXCEEDED);
        durationWindow = new TimeSlidingWindow(batteryConfig.getWakeLockDurationThreshold() * 1000, errorRecorder, BatteryErrorType.WAKE_LOCK_DURATION_IN_10_MINUTES_EXCEEDED);
    }

    @Override
    public void process() {
    }

    /**
     * Adds a zero-length span at now. It adds no time, but it lets the duration window evict
     * expired spans and re-check or restart its trigger.
     */
    public void recordDuration() {
        durationWindow.addTask(new TimeTask(System.currentTimeMillis(), System.currentTimeMillis()));
    }


    public ServiceHook getWakeLockHook() {
        return this.wakeLockHook;
    }


}

/*
 * Tracks location requests seen by a LocationServiceHook, which is created with this event as its
 * callback. checkCount feeds each request into a ten-minute count window. checkDuration records a
 * finished span in the inherited TimeTaskList, publishes the merged total as count, reports a
 * single over-long request once, and feeds the span into a ten-minute duration window. flush
 * closes out requests still running so that long requests are measured across flushes; on shutdown
 * it also drops pending items and clears both windows.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType;
import com.networkbench.agent.impl.coulometry.hook.EventItem;
import com.networkbench.agent.impl.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.coulometry.hook.location.LocationServiceHook;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位请求的事件统计
 */
public class LocationEvent extends AbstractEvent {


    LocationServiceHook locationHook = new LocationServiceHook(AgentManager.getInstance().getContext(), this);
    CountSlidingWindow countWindow;
    TimeSlidingWindow durationWindow;

    public void checkCount(EventItem event) {
        countWindow.addStack(event.stackTrace);
    }


    /**
     * @param endTime   调用定位结束的时间
     * @param startTime 调用定位开始的时间
     * @param event     定位事件
     */
    public void checkDuration(long endTime, long startTime, EventItem event) {
        // 第一步就是往参考系里面添加时间切片
        taskList.addTask(new TimeTask(startTime, endTime));
        //不管是否异常了,首先更新一下定位时长
        int locationDurationTime = taskList.getTotalDuration();
        count.set(locationDurationTime);

        //1. 单次定位时长是否超过阈值
        if (!event.ignored && (endTime - event.registeredTime) >= batteryConfig.getSingleLocationDurationThreshold() * 1000) {
            //新增单次过长的上报
            errorRecorder.addError(BatteryErrorType.SINGLE_LOCATION_DURATION_EXCEEDED, event.stackTrace);
            AgentLog.debug("超过异常阈值(120), 单次 locationDurationTime :" + (endTime - event.registeredTime));
            event.ignored = true;
        } else if (event.ignored) {
            AgentLog.debug("已经触发过异常, 单次 locationDurationTime :" + (endTime - event.registeredTime));
        } else {
            AgentLog.debug("没有超过异常阈值(120), 单次 locationDurationTime :" + (endTime - event.registeredTime));
        }
        //2. 记录到10分钟的滑动窗口
        durationWindow.addTask(event.toEvent());
    }


    @Override
    public void flush(boolean isShutdown) {

        ConcurrentHashMap<Integer, EventItem> locationEventItemHashMap = getLocationHook().getMethodHook().getEventItems();
        // 结算仍在进行中的请求,并从当前时间重新计时
        for (EventItem item : locationEventItemHashMap.values()) {
            if (item == null) {
                continue;
            }
            // Each open item is closed at now and its startTime moved to now. The next flush or
            // the real end then adds only the time after this point, not the same span again.
            item.endTime = System.currentTimeMillis();
            checkDuration(System.currentTimeMillis(), item.startTime, item);
            item.startTime = System.currentTimeMillis();

        }

        if (isShutdown) {
            locationEventItemHashMap.clear();
            countWindow.reset();
            durationWindow.reset();
        }
    }


    public LocationEvent(BatteryErrorReport errorRecorder, NBSBatteryConfig batteryConfig) {
        super(errorRecorder, batteryConfig);


        countWindow = new CountSlidingWindow(batteryConfig.getLocationCountThreshold(), errorRecorder, BatteryErrorType.LOCATION_QUERIES_IN_10_MINUTES_EXCEEDED);
        // The duration threshold is configured in seconds and converted to milliseconds for
        // TimeSlidingWindow.
        durationWindow = new TimeSlidingWindow(batteryConfig.getLocationDurationThreshold() * 1000, errorRecorder, BatteryErrorType.LOCATION_DURATION_IN_10_MINUTES_EXCEEDED);
    }

    @Override
    public void process() {
    }

    public void recordDuration() {
        durationWindow.addTask(new TimeTask(System.currentTimeMillis(), System.currentTimeMillis()));
    }


    public ServiceHook getLocationHook() {
        return this.locationHook;
    }


}

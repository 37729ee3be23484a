/*
 * Base for battery-usage events: it holds three atomic tallies, a TimeTaskList of merged time
 * slices, the error report and the battery config that subclasses share. collect only hands off to
 * the subclass's process, and reset zeroes all three tallies and empties the slice list.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.harvest.httpdata.data.NBSBatteryConfig;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 事件的抽象类
 */
public abstract class AbstractEvent implements EventListener {
    /**
     * Subclasses decide what each tally means: LocationEvent stores its merged location time in
     * count, and WakeLockEvent stores its merged wake-lock time in secondaryCount.
     */
    protected AtomicLong count = new AtomicLong(0);
    protected AtomicLong secondaryCount = new AtomicLong(0);
    protected AtomicInteger counter = new AtomicInteger(0);
    protected TimeTaskList taskList = new TimeTaskList();
    protected long startTime = System.currentTimeMillis();
    protected long lastTime = System.currentTimeMillis();
    protected BatteryErrorReport errorRecorder;
    protected NBSBatteryConfig batteryConfig;


    public AbstractEvent(BatteryErrorReport errorRecorder, NBSBatteryConfig batteryConfig) {
        this.errorRecorder = errorRecorder;
        this.batteryConfig = batteryConfig;
    }

    @Override
    public void collect() {
        process();
    }

    public long getCounter() {
        return counter.get();
    }

    public long getCount() {
        return count.get();
    }

    public long getSecondaryCount() {
        return secondaryCount.get();
    }

    public abstract void process();

    @Override
    public void reset() {
        count.set(0);
        secondaryCount.set(0);
        counter.set(0);
        if (taskList != null) {
            taskList.getTasks().clear();
        }
    }
}

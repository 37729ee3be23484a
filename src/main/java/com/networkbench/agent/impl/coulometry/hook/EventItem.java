/*
 * Record of one tracked service request, holding its timing, alarm type, repeat interval, status
 * flags and an optional call-site stack trace. Items sort by start time, report their length as
 * end minus start, and convert to a TimeTask for the event layer.
 */
package com.networkbench.agent.impl.coulometry.hook;

import com.networkbench.agent.impl.coulometry.event.TimeTask;

public class EventItem implements Comparable<EventItem> {
    public long startTime;
    public long endTime;
    public long registeredTime;
    public int type;
    public long interval;
    public boolean ignored = false;
    public boolean completed = false;
    public StackTraceElement[] stackTrace;

    public EventItem(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int compareTo(EventItem another) {
        int res = 0;
        // Comparing instead of subtracting avoids overflow: a difference of two long times cast to
        // int could flip sign.
        if (this.startTime < another.startTime) {
            res = -1;
        } else if (this.startTime > another.startTime) {
            res = 1;
        } else {
            res = 0;
        }
        return res;
    }

    public TimeTask toEvent() {
        return new TimeTask(startTime, endTime, stackTrace);
    }

    public EventItem() {

    }

    /**
     * The location hook sets endTime to -1 while a request is open, so the result is negative
     * until removeUpdates sets a real end time.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "EventItem{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", type=" + type +
                ", interval=" + interval +
                "}\n" + "duration:" + (endTime - startTime) + "\n";
    }
}

/*
 * A time span with start and end times and an optional stack trace for error reports. Its fields
 * are public and mutable, and TimeSlidingWindow moves a start forward before storing a span.
 */
package com.networkbench.agent.impl.coulometry.event;

/**
 * 时间切片,比较大小,持有startTime和endTime
 */
public class TimeTask implements Comparable<TimeTask> {
    public long startTime;
    public long endTime;

    public StackTraceElement[] stackTrace;

    public TimeTask(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 按开始时间比较
    @Override
    public int compareTo(TimeTask other) {
        return Long.compare(this.startTime, other.startTime);
    }

    public TimeTask(long startTime, long endTime, StackTraceElement[] stackTrace) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.stackTrace = stackTrace;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    @Override
    public String toString() {
        return "TimeTask{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}

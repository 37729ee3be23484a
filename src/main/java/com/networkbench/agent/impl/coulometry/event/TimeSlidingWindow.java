/*
 * Sums the time covered by spans in a ten-minute sliding window, counting overlapping spans once.
 * When the total reaches the threshold in milliseconds, it files one error of the configured type.
 * Spans sit in a TreeSet ordered by start and then end. The end of the newest span serves as the
 * current time, and spans that ended more than ten minutes before it are dropped. After firing,
 * new spans are ignored until one ends at least a window after the earliest kept span; then the
 * set is cleared and counting restarts.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType;
import com.networkbench.agent.impl.logging.AgentLog;

import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeSlidingWindow {
    // 窗口大小为10分钟（600000毫秒）
    public static final long windowMillis = 10 * 60 * 1000;
    // 使用 AtomicBoolean 来跟踪是否已经触发了异常
    protected AtomicBoolean triggered = new AtomicBoolean(false);
    /**
     * The set treats spans with equal start and end as duplicates, so two spans with identical
     * bounds are stored once and counted once.
     */
    private TreeSet<TimeTask> tasks = new TreeSet<>(new Comparator<TimeTask>() {
        @Override
        public int compare(TimeTask task1, TimeTask task2) {
            // 首先根据任务的开始时间进行比较
            if (task1.getStartTime() != task2.getStartTime()) {
                return Long.compare(task1.getStartTime(), task2.getStartTime());
            } else {
                // 如果开始时间相同，则根据任务的结束时间进行比较
                return Long.compare(task1.getEndTime(), task2.getEndTime());
            }
        }
    });

    private int threshold;  // 异常阈值

    BatteryErrorReport errorRecorder;
    BatteryErrorType errorType;

    public TimeSlidingWindow(int threshold, BatteryErrorReport errorRecorder, BatteryErrorType errorType) {
        this.threshold = threshold;
        this.errorRecorder = errorRecorder;
        this.errorType = errorType;
    }

    // 添加一个任务块
    public synchronized void addTask(TimeTask task) {
        if (triggered.get()) {
            if (task.getEndTime() - tasks.first().getEndTime() < windowMillis) {
                AgentLog.debug("addTask  已经触发异常,不再计算数据, type:" + errorType);
                return;
            }
            // 如果超过窗口时间，重置触发状态并清空数据
            AgentLog.debug("addTask  超出了滑动窗口,需要清空数据, type:" + errorType);
            // 新任务的开始时间不早于上一个任务的结束时间
            if (task.getStartTime() < tasks.last().getEndTime()) {
                task.setStartTime(tasks.last().getEndTime());
            }
            reset();
        }
        AgentLog.debug("addTask:" + task.toString());

        tasks.add(task);

        // 以任务的结束时间作为当前时间
        long currentTime = task.getEndTime();

        // 移除超出窗口的任务块
        evictExpired(currentTime);

        // 计算在有效窗口内的总占用时间
        long totalTime = getTotalTime();

        // 检查是否超过阈值
        if (totalTime >= threshold && !triggered.get()) {
            AgentLog.debug("占用时间计数的滑动窗口totalTime 已经达到阈值....." + threshold);
            errorRecorder.addError(errorType, task.getStackTrace());
            triggered.set(true);
        } else {
            AgentLog.debug("这次异常是否发送过了 :" + triggered.get());
            AgentLog.debug("addTask  totalTime:" + totalTime + "---  thresholdCount:" + threshold);
        }
    }

    // 清空滑动窗口的数据,也要重置触发标示
    public void reset() {
        tasks.clear();
        triggered.set(false);
    }

    // 删除窗口中的任务块
    public synchronized void removeTask(TimeTask task) {
        tasks.remove(task);
    }

    // 移除过期的任务块,就是超过了滑动窗口的任务块
    private void evictExpired(long currentTime) {
        // 移除时间超过窗口的任务块
        while (!tasks.isEmpty() && currentTime - tasks.first().getEndTime() > windowMillis) {
            tasks.pollFirst();
        }
    }

    // 计算在有效窗口内的总占用时间
    public long getTotalTime() {
        if (tasks.isEmpty()) return 0;
        // 任务已按开始时间排序,从最早的任务块开始合并
        long start = tasks.first().getStartTime(); // 取出最早的时间
        long end = tasks.first().getEndTime();  //取出最早时间的结束时间
        long totalTime = 0; // 已合并时间段的累计时长

        for (TimeTask task : tasks) {
            if (task.getStartTime() > end) {
                // 合并之前的连续时间任务
                totalTime += end - start;
                start = task.getStartTime();
                end = task.getEndTime();
            } else {
                // 任务重叠，合并结束时间
                end = Math.max(end, task.getEndTime());
            }
        }
        totalTime += end - start;
        return totalTime;
    }
}

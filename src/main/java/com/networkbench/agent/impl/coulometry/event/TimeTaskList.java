/*
 * Keeps every added span in a synchronized list. On each add it re-sorts the list and recomputes
 * the total covered time, merging overlaps. getTotalDuration returns that cached total narrowed to
 * int.
 */
package com.networkbench.agent.impl.coulometry.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 管理TimeTask
 */
public class TimeTaskList {
    private List<TimeTask> tasks = Collections.synchronizedList( new ArrayList());
    private long totalDuration = 0;

    public void addTask(TimeTask task) {
        tasks.add(task);
        mergeTasks();
    }

    /**
     * Example: spans 0-5, 3-8 and 10-12 merge into 0-8 and 10-12, for a total of 10. The list is
     * never empty here because addTask adds before merging.
     */
    private void mergeTasks() {
        totalDuration = 0;
        // 将任务按照开始时间排序
        Collections.sort(tasks, new Comparator<TimeTask>() {
            @Override
            public int compare(TimeTask o1, TimeTask o2) {
                return Long.compare(o1.startTime, o2.startTime);
            }
        });
        long start = tasks.get(0).startTime;
        long end = tasks.get(0).endTime;
        for (int i = 1; i < tasks.size(); i++) {
            TimeTask task = tasks.get(i);
            long tmpStart = task.startTime;
            long tmpEnd = task.endTime;
            if (tmpStart > end) {
                // 开始时间要是大于这个end,就合并之前的时间
                totalDuration += end - start;
                start = tmpStart;
            }
            // 这里更新end以确保它包含当前正在处理的最远结束时间
            end = Math.max(end, tmpEnd);
        }
        totalDuration += end - start;
    }


    public List<TimeTask> getTasks() {
        return tasks;
    }

    public int getTotalDuration() {
        return (int) totalDuration;
    }
}

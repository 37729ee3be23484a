/*
 * Counts occurrences in a ten-minute sliding window, taking the window length from
 * TimeSlidingWindow. When the count reaches the threshold it files one error of the configured
 * type, with the stack of the latest call. After it fires, further calls are ignored until the
 * oldest kept timestamp is older than the window; then everything is cleared and counting starts
 * over.
 */
package com.networkbench.agent.impl.coulometry.event;

import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorReport;
import com.networkbench.agent.impl.coulometry.data.error.BatteryErrorType;
import com.networkbench.agent.impl.logging.AgentLog;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class CountSlidingWindow {
    StackTraceElement[] stackTrace;

    private int threshold = 10;
    private Queue<Long> timestamps = new LinkedList<>();

    // 使用 AtomicBoolean 来跟踪是否已经触发了异常
    private AtomicBoolean triggered = new AtomicBoolean(false);

    BatteryErrorReport errorRecorder;
    BatteryErrorType errorType;

    public synchronized void addStack(StackTraceElement[] stackTrace) {
        long nowTime = System.currentTimeMillis();

        // Example with a threshold of 3: calls at 0, 1 and 2 minutes fire at the third. A call at
        // 5 minutes is dropped because the first stamp is only 5 minutes old. A call at 11 minutes
        // finds it 11 minutes old, so the window resets and that call counts as 1.
        if (triggered.get()) {
            // 如果已经触发了异常，则检查是否需要清空数据
            // 滑动窗口为空，或者第一个时间戳仍在窗口时间内，则不再添加新的时间戳
            if (timestamps.isEmpty() || nowTime - timestamps.peek() <= TimeSlidingWindow.windowMillis) {
                AgentLog.debug("addTask  已经触发异常,不再计算数据, type:" + errorType);
                return;
            }
            // 清空数据并重置触发异常的标志位
            AgentLog.debug("addTask  超出了滑动窗口,需要清空数据, type:" + errorType);
            reset();
        }
        this.stackTrace = stackTrace;
        // 将当前的时间戳加入队列
        timestamps.add(nowTime);

        // 移除超出窗口时间的时间戳
        while (!timestamps.isEmpty() && nowTime - timestamps.peek() > TimeSlidingWindow.windowMillis) {
            timestamps.poll();
        }
        // 检查滑动窗口内的请求数量是否达到阈值
        if (timestamps.size() >= threshold && !triggered.getAndSet(true)) {
            // 如果达到阈值且之前没有触发过异常，则触发异常通知
            AgentLog.debug("次数计算的滑动窗口count 计数已经达到阈值....." + timestamps.size());
            errorRecorder.addError(errorType, stackTrace);
        } else {
            AgentLog.debug("这次异常是否发送过了 :" + triggered.get());
            AgentLog.debug("addTask   slidingWindow.size() : " + timestamps.size());
        }
    }

    public synchronized int getWindowSize() {
        return timestamps.size();
    }

    public CountSlidingWindow(int threshold, BatteryErrorReport errorRecorder, BatteryErrorType errorType) {
        this.threshold = threshold;
        this.errorRecorder = errorRecorder;
        this.errorType = errorType;
        AgentLog.debug("TrackerCount threshold:" + threshold);
    }

    // 重置滑动窗口数据
    public void reset() {
        timestamps.clear();
        triggered.set(false);
    }
}

/* Stand-in for an internal task of the analytics SDK (outside SDK): runs its body. */
package com.hihonor.hianalytics.hnha;

public class AnalyticsTask implements Runnable {
    @Override
    public void run() {
    }

    public static void runTask(AnalyticsTask task) {
        task.run();
    }
}

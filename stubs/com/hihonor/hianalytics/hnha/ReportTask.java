/* Stand-in for an internal task of the analytics SDK (outside SDK): runs its body. */
package com.hihonor.hianalytics.hnha;

public class ReportTask implements Runnable {
    @Override
    public void run() {
    }

    public static void runTask(ReportTask task) {
        task.run();
    }
}

/*
 * Holds a request id plus start and end times so a report can be made later; when run, it passes
 * them to the reporter reached through the owner's listener.
 */
package unnamed;

public final class ReportRunnable implements Runnable {
    public final PlayerListenerHolder owner;
    public final String requestId;
    public final long startTime;
    public final long endTime;

    public ReportRunnable(PlayerListenerHolder owner, String requestId, long startTime, long endTime) {
        this.owner = owner;
        this.requestId = requestId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        PlayerListenerHolder owner = this.owner;
        // The reporter is looked up when the task runs, not when it is built.
        EventReporter reporter = owner.listener.outer.reporter;
        String requestId = this.requestId;
        reporter.report(this.startTime, endTime, requestId);
    }
}

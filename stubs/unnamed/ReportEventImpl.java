/* Stand-in for the game centre SDK's event reporter (the game centre is not rebuilt): hands the event to the analytics stand-in (HiAnalyticsInstance "gamecenter"). */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

public final class ReportEventImpl extends ReportEvent {
    public static final HiAnalyticsInstance ANALYTICS = new HiAnalyticsInstance("gamecenter");

    @Override
    public void report() {
        ANALYTICS.onEvent(0, eventId, params);
        ANALYTICS.onReport(0);
    }
}

/* Stand-in for the game centre SDK's track report (the game centre is not rebuilt): an event code with its parameters, handed to the analytics stand-in (HiAnalyticsInstance "gamecenter", as ReportEventImpl); the click track address is kept as a parameter, nothing is fetched. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseReport {
    public final TrackEventBuilder eventBuilder = new TrackEventBuilder();
    public String eventId;
    public final Map<String, String> params = new LinkedHashMap<>();
    public String clickTrackUrl;

    public void report() {
        if (clickTrackUrl != null && !clickTrackUrl.isEmpty()) {
            params.put("clickTrackUrl", clickTrackUrl);
        }
        ReportEventImpl.ANALYTICS.onEvent(0, eventId, params);
        ReportEventImpl.ANALYTICS.onReport(0);
    }
}

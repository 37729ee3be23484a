/* Stand-in for the game centre SDK's analytics event (the game centre is not rebuilt): an event id and its parameters. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ReportEvent {
    public String eventId;
    public final Map<String, String> params = new LinkedHashMap<>();

    public abstract void report();
}

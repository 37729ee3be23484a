/* Stand-in for the game centre SDK's event code builder (the game centre is not rebuilt): the code is source, scene and event type joined. */
package unnamed;

public final class TrackEventBuilder {
    public String source = "";
    public String scene = "";
    public String eventType = "";

    public String build() {
        return source + scene + eventType;
    }
}

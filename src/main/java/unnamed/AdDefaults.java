package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Pair;

/**
 * The state of the last ad requests, kept for the ad crash and failure checks: the slide-screen
 * (lock-screen feed) request and the tag ad request, each with its id, start time and error.
 */
public final class AdDefaults {
    /** Slide-screen request. */
    public static String requestId;
    public static Long startTime;
    public static int loadType;
    public static long lastRequestTime;
    public static String lastError;
    public static String lastErrorMessage;

    /** Tag ad request. */
    public static Long requestStart;
    public static Long tagStartTime;
    public static String tagRequestId;
    public static String tagError;
    public static String tagErrorCode;
    public static String tagErrorMessage;
    public static long tagLoadTime;

    /** What the viewer and the tag ads hand the fail check chain (AdFailCheckManager). */
    public static final CopyOnWriteArrayList<Pair<String, PictorialGroupData>> pictorialItems = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Pair<Integer, String>> noMatchList = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArraySet<String> noMatchTagNames = new CopyOnWriteArraySet<>();
    public static int tagCursor;
    public static int slideCursor;
    public static Long useTagAdTime;
    public static Long slideUseTime;

    /** First-swipe ad (its request and use are FirstSwipeAdBlackBox's): the first swipe, the list's fill. */
    public static Long firstSwipeTime;
    public static Long firstSwipeAddTime;

    private AdDefaults() {
    }

    /** Records the tag ad request's outcome: code "0" is a load, any other code its error. */
    public static void reportLoadResult(String code, String msg, long elapsedMs) {
        tagErrorCode = code;
        tagErrorMessage = msg;
        tagError = "0".equals(code) ? null : code;
        tagLoadTime = elapsedMs;
    }
}

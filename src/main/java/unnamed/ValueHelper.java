package unnamed;

import java.util.Map;

/** Puts a number into a report map as the text of its int value. */
public final class ValueHelper {
    private ValueHelper() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putIntValue(Number value, Map map, String key) {
        map.put(key, String.valueOf(value.intValue()));
    }
}

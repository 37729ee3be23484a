/*
 * Precomputed sets of key names for a JSON reader to match against.
 */
package unnamed;

public final class JsonNames {
    public static final JsonReaderOptions.Names NAME = JsonReaderOptions.Names.of("a");
    public static final JsonReaderOptions.Names KEYS = JsonReaderOptions.Names.of("fc", "sc", "sw", "t");
}

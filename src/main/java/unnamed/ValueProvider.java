/*
 * Supplies one value on demand; get returns Object, not T, so callers cast the result.
 */
package unnamed;

public interface ValueProvider<T> {
    Object get();
}

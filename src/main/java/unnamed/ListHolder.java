/*
 * Holds a list of items and a hasMore flag, both public and mutable.
 */
package unnamed;

import java.util.List;

public final class ListHolder<T> {
    public List<T> items;
    public boolean hasMore;
}

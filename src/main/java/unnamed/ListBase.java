/*
 * Abstract indexed, iterable list that also binds the item at a position into an ItemBinding.
 */
package unnamed;

import java.util.Iterator;

public abstract class ListBase<T> implements Iterable<T>, MappedMarker {
    public abstract T get(int i);

    @Override
    public abstract Iterator<T> iterator();

    public abstract void bindItem(int i, ItemBinding itemBinding);

    public abstract int size();
}

/*
 * Collection base whose size is read from the backing object's count; any subclass that is not a
 * BackedCollection fails that cast with ClassCastException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class BaseSizedCollection<E> extends AbstractCollection<E> implements Collection<E>, ReadOnlyMarker {
    @Override
    public final int size() {
        return ((BackedCollection) this).backing.count;
    }
}

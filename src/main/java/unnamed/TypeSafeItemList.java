/*
 * ArrayList of ListItem whose lookup and remove methods take any Object but treat a non-ListItem
 * as absent without touching the list. contains and remove return false and indexOf and
 * lastIndexOf return -1. Null fails instanceof too, so a stored null is never found or removed
 * through these methods.
 */
package unnamed;

import java.util.ArrayList;

public final class TypeSafeItemList extends ArrayList<ListItem> implements TypedCollection {
    public TypeSafeItemList(int i) {
        super(i);
    }

    @Override
    public final boolean contains(Object o) {
        return o instanceof ListItem && super.contains(((ListItem) o));
    }

    @Override
    public final int indexOf(Object o) {
        return o instanceof ListItem ? super.indexOf(((ListItem) o)) : -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        return o instanceof ListItem ? super.lastIndexOf(((ListItem) o)) : -1;
    }

    @Override
    public final boolean remove(Object o) {
        return o instanceof ListItem && super.remove(((ListItem) o));
    }
}

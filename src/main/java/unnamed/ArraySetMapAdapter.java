/*
 * Lets map-style collection code work over an ArraySetStorage. Each element serves as both key and
 * value, so both index lookups call the same indexOf, colPut stores only the key, and the map-only
 * operations colGetMap and colSetValue throw.
 */
package unnamed;

import java.util.Map;

public final class ArraySetMapAdapter extends MapKeySet<Object, Object> {
    
    public final ArraySetStorage backingSet;

    public ArraySetMapAdapter(ArraySetStorage backingSet) {
        this.backingSet = backingSet;
    }

    @Override
    public final void colClear() {
        backingSet.clear();
    }

    @Override
    public final Object colGetEntry(int index, int offset) {
        // offset is ignored: key and value are the same stored element.
        return backingSet.elements[index];
    }

    @Override
    public final Map<Object, Object> colGetMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public final int colGetSize() {
        return backingSet.size;
    }

    @Override
    public final int colIndexOfKey(Object key) {
        return backingSet.indexOf(key);
    }

    @Override
    public final int colIndexOfValue(Object value) {
        return backingSet.indexOf(value);
    }

    @Override
    public final void colPut(Object key, Object value) {
        backingSet.add(key);
    }

    @Override
    public final void colRemoveAt(int index) {
        backingSet.removeAt(index);
    }

    @Override
    public final Object colSetValue(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }
}

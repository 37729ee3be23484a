/*
 * Map implementation on top of BaseArrayMap that adds entry, key and value views and a bulk
 * putAll. All three views come from one ExtendedMapCollections helper created on first use. Each
 * view object is created once and the same object is returned on later calls.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ExtendedArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * Null until the first view request; entrySet, keySet and values then share it.
     */
    public ExtendedMapCollections collectionCache;

    public ExtendedArrayMap() {}

    public ExtendedArrayMap(int capacity) {
        super(capacity);
    }

    public ExtendedArrayMap(ExtendedArrayMap other) {
        // A null source yields an empty map instead of throwing.
        if (other != null) {
            putAllFrom(other);
        }
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        if (this.collectionCache == null) {
            this.collectionCache = new ExtendedMapCollections(this);
        }
        MapCollections mapKeySet = this.collectionCache;
        if (mapKeySet.mEntrySet == null) {
            mapKeySet.mEntrySet = mapKeySet.new EntrySet();
        }
        return mapKeySet.mEntrySet;
    }

    @Override
    public final Set<K> keySet() {
        if (this.collectionCache == null) {
            this.collectionCache = new ExtendedMapCollections(this);
        }
        MapCollections mapKeySet = this.collectionCache;
        if (mapKeySet.mKeySet == null) {
            mapKeySet.mKeySet = mapKeySet.new KeySet();
        }
        return mapKeySet.mKeySet;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        // Reserves room for the current and incoming counts before inserting. Overlapping keys
        // make this an overestimate: 5 entries plus 3 incoming with 2 shared keys reserves 8,
        // though only 6 distinct keys result.
        ensureCapacity(map.size() + this.count);
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection<V> values() {
        if (this.collectionCache == null) {
            this.collectionCache = new ExtendedMapCollections(this);
        }
        MapCollections mapKeySet = this.collectionCache;
        if (mapKeySet.mValues == null) {
            mapKeySet.mValues = mapKeySet.new ValuesCollection();
        }
        return mapKeySet.mValues;
    }
}

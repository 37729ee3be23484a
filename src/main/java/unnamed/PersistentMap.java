/*
 * Immutable map that groups entries by key hash: a hash tree maps each hash to a persistent list
 * of key/value entries. put leaves this map unchanged and returns a new one. It finds the bucket
 * for the key's hash, drops any entry with an equal key, pushes the new entry on the front, and
 * rebuilds the tree wrapper only when the node changed. Size is recomputed from the old and new
 * bucket sizes.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PersistentMap<K, V> {
    public static final PersistentMap<Object, Object> EMPTY = new PersistentMap<>(HashTree.EMPTY, 0);
    public final HashTree<ConsList<KeyValueEntry<K, V>>> root;
    public final int size;

    public PersistentMap(HashTree<ConsList<KeyValueEntry<K, V>>> bg2, int i10) {
        root = bg2;
        size = i10;
    }

    /**
     * The key is a String and its hashCode is called, so it must not be null; the value is stored
     * as given.
     */
    public final PersistentMap put(Object obj, String str) {
        ConsList orEmpty;
        int hashCode = str.hashCode();
        HashTree<ConsList<KeyValueEntry<K, V>>> bg2 = this.root;
        ConsList sjVar = (ConsList) bg2.node.get(hashCode);
        if (sjVar == null) {
            sjVar = ConsList.EMPTY;
        }
        int i10 = sjVar.size;
        int i11 = 0;
        ConsList sjVar2 = sjVar;
        // index of the first entry whose key matches, or -1
        while (true) {
            if (sjVar2 == null || sjVar2.size <= 0) {
                i11 = -1;
                break;
            }
            if (sjVar2.first.key.equals(str)) {
                break;
            }
            i11++;
            sjVar2 = sjVar2.rest;
        }
        if (i11 != -1) {
            if (i11 < 0 || i11 > sjVar.size) {
                throw new IndexOutOfBoundsException();
            }
            KeyValueEntry existing;
            try {
                existing = sjVar.subList(i11).first;
            } catch (NoSuchElementException e) {
                throw new IndexOutOfBoundsException(LogUtils.prefixed(i11, "Index: "));
            }
            // Removes the matched entry so a key occurs at most once per bucket.
            orEmpty = sjVar.minus(existing);
        } else {
            orEmpty = sjVar;
        }
        KeyValueEntry entry = new KeyValueEntry<>(str, obj);
        orEmpty.getClass();
        ConsList bucket = new ConsList<>(entry, orEmpty);
        long hashCode2 = str.hashCode();
        TreeNode node = bg2.node;
        TreeNode updated = node.plus(hashCode2, bucket);
        if (updated != node) {
            bg2 = new HashTree<>(updated);
        }
        // Example: a map of size 5 whose bucket held 2 entries, one with this key, gives 5 - 2 + 2
        // = 5; if the key was new, the bucket grows to 3 and the size becomes 6.
        return new PersistentMap<>(bg2, (this.size - i10) + bucket.size);
    }
}

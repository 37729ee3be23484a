package unnamed;

import sun.misc.Unsafe;

/**
 * Helper for a compare-and-swap on an object field through Unsafe.
 */
public final class UnsafeCasHelper {
    // Retries the swap while the field still holds the expected value, since the CAS may fail spuriously.
    public static boolean compareAndSwapObject(Unsafe unsafe, Object obj, long offset, Object expected, Object newValue) {
        do {
            if (unsafe.compareAndSwapObject(obj, offset, expected, newValue)) {
                return true;
            }
        } while (unsafe.getObject(obj, offset) == expected);

        // Fails only when another writer has already replaced the expected value.
        return false;
    }
}

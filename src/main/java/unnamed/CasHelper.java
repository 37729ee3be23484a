/*
 * Atomically swaps a Holder field from expected to update through Unsafe. A failed swap is retried
 * only while the field still holds the expected reference, and the method returns false as soon as
 * any other value is seen.
 */
package unnamed;

import sun.misc.Unsafe;

public final class CasHelper {
    public static boolean compareAndSetField(Unsafe unsafe, Holder target, long offset, Holder.State expected, Holder.State update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
    }
}

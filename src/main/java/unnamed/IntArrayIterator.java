/*
 * Walks an int array from index 0 to its end, returning one element per nextInt call.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntArrayIterator extends IntIterator {
    public int index;
    public final int[] array;

    public IntArrayIterator(int[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final int nextInt() {
        try {
            int[] iArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return iArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps index at the array length, so hasNext stays false. The
            // error is rethrown as the NoSuchElementException that iterators must throw.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}

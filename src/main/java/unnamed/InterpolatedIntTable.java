/*
 * Pairs float keys with int values and resamples them at new positions, returning a new table
 * keyed by those positions. Arrays.binarySearch requires the keys to be sorted ascending. Exact
 * matches copy the value, positions outside the key range clamp to the end values, and all others
 * are interpolated between the two neighboring keys.
 */
package unnamed;

import java.util.Arrays;

public final class InterpolatedIntTable {
    public final float[] keys;
    public final int[] values;

    public InterpolatedIntTable(float[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }

    public final InterpolatedIntTable interpolate(float[] positions) {
        int[] result = new int[positions.length];
        int i = 0;
        int length = positions.length;
        while (i < length) {
            float f = positions[i];
            int binarySearch = Arrays.binarySearch(this.keys, f);
            if (binarySearch >= 0) {
                result[i] = this.values[binarySearch];
            } else {
                // insertion point of f among the keys
                int insertionPoint = (0 - binarySearch) - 1;
                if (insertionPoint == 0) {
                    result[i] = this.values[0];
                } else {
                    int[] values = this.values;
                    // Positions past the last key clamp to the last value; the check is against
                    // values.length, so values should match keys in length.
                    if (insertionPoint >= values.length) {
                        result[i] = values[values.length - 1];
                    } else {
                        int lower = insertionPoint - 1;
                        float[] keys = this.keys;
                        // Example: keys [0, 10], values [0, 100] and position 2.5 give insertion
                        // point 1, lower index 0 and fraction 0.25, which is passed to lerp with 0
                        // and 100.
                        result[i] = InterpolationUtils.lerp(values[lower], (f - keys[lower]) / (keys[insertionPoint] - keys[lower]), values[insertionPoint]);
                    }
                }
            }
            i++;
        }
        return new InterpolatedIntTable(positions, result);
    }
}

/*
 * Holds a one-element array with the platform orientation attribute, for attribute lookups.
 */
package unnamed;

public final class OrientationAttrs {
    public static final int[] ORIENTATION = new int[]{android.R.attr.orientation};
}

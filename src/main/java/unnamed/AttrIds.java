/*
 * Holds one public static array of twelve int attribute ids, shared by all users.
 */
package unnamed;

public final class AttrIds {
    public static final int[] attrs = {
            16842948, 16842987, 16842993, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204,
            2130969849, 2130970238, 2130970320, 2130970331
    };
}

/* Stand-in for the UI kit's tick style table (outside SDK): attribute value to tick style (0 tick,
 * 1 radio, 2 circle). */
package unnamed;

public final class CheckBoxStyleMapper {
    private CheckBoxStyleMapper() {
    }

    public static int[] styleValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i;
        }
        return values;
    }
}

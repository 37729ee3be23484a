/*
 * Holds a single public array of thirteen integer attribute ids.
 */
package unnamed;

public final class ThemeAttributeIds {
    public static final int[] attributeIds = {16843071, 16843072, 2130968855, 2130968856, 2130968857, 2130968859, 2130968860,
            2130968861, 2130969028, 2130969029, 2130969031, 2130969032, 2130969034};
}

/* Stand-in for the UI kit's radio button attributes (outside SDK), in the order HwRadioButton reads
 * them (ids ascending, as obtainStyledAttributes needs). */
package unnamed;

import com.hihonor.magazine.R;

public final class HwRadioButtonStyleable {
    public static final int[] ATTRS = {R.attr.hwAutoSizeFontFamily, R.attr.hwAutoSizeMinTextSize,
            R.attr.hwAutoSizeStepGranularity, R.attr.hwAutoSizeTextMultiLine, R.attr.hwCheckedFontFamily,
            R.attr.hwMultiLineMinHeight, R.attr.hwSingleLineMinHeight};

    private HwRadioButtonStyleable() {
    }
}

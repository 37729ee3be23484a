/* Stand-in for the UI kit's check box attributes (outside SDK), in the order HwCheckBox reads them (ids ascending, as obtainStyledAttributes needs). */
package unnamed;

import com.hihonor.magazine.R;

public final class CheckBoxStyleable {
    public static final int[] hwCheckBoxAttrs = {R.attr.hwCheckBoxFocusedColor, R.attr.hwCheckBoxFocusedWidth,
            R.attr.hwCheckBoxStyleType, R.attr.hwCheckBoxTickedDisabledAlpha, R.attr.hwCheckBoxUntickedDisabledAlpha};

    private CheckBoxStyleable() {
    }
}

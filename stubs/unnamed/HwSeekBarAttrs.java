/* Stand-in for the UI kit's seek bar attributes (outside SDK), in the order HwSeekBar reads them
 * (ids ascending, as obtainStyledAttributes needs; index 11 is read by no code). */
package unnamed;

import com.hihonor.magazine.R;

public final class HwSeekBarAttrs {
    public static final int[] STYLEABLE = {R.attr.hwsb00TipLayout, R.attr.hwsb01SecondaryEndColor,
            R.attr.hwsb02SecondaryStartColor, R.attr.hwsb03PrimaryEndColor, R.attr.hwsb04PrimaryStartColor,
            R.attr.hwsb05ForbidTouch, R.attr.hwsb06ThumbPressedScale, R.attr.hwsb07PressedThumb,
            R.attr.hwsb08DisabledAlpha, R.attr.hwsb09LeftTrackEdge, R.attr.hwsb10RightTrackEdge,
            R.attr.hwsb11Unused, R.attr.hwsb12NormalThumb, R.attr.hwsb13ShowTipText, R.attr.hwsb14TipBackground,
            R.attr.hwsb15SecondaryColor, R.attr.hwsb16ThumbSize, R.attr.hwsb17TipTextColor,
            R.attr.hwsb18TipTextSize};

    private HwSeekBarAttrs() {
    }
}

/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the pattern's attributes in the order it reads them (ids ascending, as obtainStyledAttributes
 * needs). */
package unnamed;

import com.hihonor.magazine.R;

public final class BlurStyleable {
    public static final int[] HnBlurBasePattern = {R.attr.hnBlurAvoidSplitBar, R.attr.hnBlurAvoidWaterfall,
            R.attr.hnBlurBarDivider, R.attr.hnBlurBlurEnabled, R.attr.hnBlurBlurType, R.attr.hnBlurBottomMaskColor,
            R.attr.hnBlurBottomRadius, R.attr.hnBlurBottomTintAlpha, R.attr.hnBlurClipPadding, R.attr.hnBlurDefaultTop,
            R.attr.hnBlurInsetsListener, R.attr.hnBlurNullScrollIgnored, R.attr.hnBlurSeparateSecond,
            R.attr.hnBlurTopMaskColor, R.attr.hnBlurTopRadius, R.attr.hnBlurTopTintAlpha};
    public static final int[] HN_BLUR_BASE_PATTERN = {R.attr.hnBlurGestureEnabled};

    private BlurStyleable() {
    }
}

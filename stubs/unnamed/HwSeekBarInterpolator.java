/* Stand-in for the UI kit's seek bar press interpolator (outside SDK, not served): its curve is not
 * known, so it is ValueAnimator's default curve. */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;

public class HwSeekBarInterpolator extends AccelerateDecelerateInterpolator {
}

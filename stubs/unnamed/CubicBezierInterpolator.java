/* Stand-in for the UI kit's cubic Bezier interpolator (outside SDK): Android's PathInterpolator
 * with the same two control points. */
package unnamed;

import android.view.animation.PathInterpolator;

public class CubicBezierInterpolator extends PathInterpolator {
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}

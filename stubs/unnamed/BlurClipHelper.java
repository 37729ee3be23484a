/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the rounded clip path of a bar. */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class BlurClipHelper {
    private BlurClipHelper() {
    }

    /** Mode 0: the plain rounded rectangle. */
    public static int getPathMode(View view) {
        return 0;
    }

    /** A view that draws the blur: the device has none, so nothing is attached. */
    public static void attachBlur(View view) {
    }

    /** Fills and returns the given path with the rectangle rounded by the corner radii. */
    public static Path buildClipPath(Context context, Path path, int mode, RectF rect, float[] radii) {
        Path result = path == null ? new Path() : path;
        result.reset();
        result.addRoundRect(rect, radii, Path.Direction.CW);
        return result;
    }
}

/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the colour mask drawn over a blurred bar; the device blur is off here, so the mask colour is what
 * shows. */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class BlurMaskLayer {
    public int maskColor;

    public void setMaskColor(int color) {
        this.maskColor = color;
    }

    /** No package is excluded from blur. */
    public static boolean isPackageExcluded(Resources resources, String packageName) {
        return false;
    }

    /** Whether the device turned window blur off: this device has no blur. */
    public static boolean isBlurDisabled(Context context) {
        return true;
    }
}

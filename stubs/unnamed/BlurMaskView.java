/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the mask view that the pattern lays over its content. */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurMaskView extends FrameLayout {
    public BlurMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the top
 * pattern's attribute, its style type. */
package unnamed;

import com.hihonor.magazine.R;

public final class StyleableAttrs {
    public static final int[] PATTERN_STYLEABLE = {R.attr.hnBlurPatternStyleType};

    private StyleableAttrs() {
    }
}

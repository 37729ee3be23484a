/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the top bar
 * pattern with its search view, which the top container finds as its TopBlurPattern. */
package unnamed;

import android.view.View;

public interface BlurPatternHost extends TopBlurPattern {
    View getSearchView();

    void setMaskLayout(View maskLayout);

    void setSearchView(int layoutId);
}

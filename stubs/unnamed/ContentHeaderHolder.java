/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): a page's content header. */
package unnamed;

import android.view.View;

public class ContentHeaderHolder {
    public View header;
}

/* Stand-in for the UI kit's dialog layout attributes (outside SDK): the layout type. */
package unnamed;

import com.hihonor.magazine.R;

public final class DialogStyleable {
    public static final int[] hnDialogLayoutAttrs = {R.attr.hnDialogLayoutType};

    private DialogStyleable() {
    }
}

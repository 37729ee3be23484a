/* Stand-in for the UI kit's card preference attributes (outside SDK): card type, then the card's end
 * and start padding. */
package unnamed;

import com.hihonor.magazine.R;

public final class CardStyleable {
    public static final int[] ATTRS = {R.attr.hnCardType, R.attr.hnCardTypePaddingEnd, R.attr.hnCardTypePaddingStart};

    private CardStyleable() {
    }
}

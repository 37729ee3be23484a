/* Stand-in for the UI kit's bubble position types (outside SDK, not served): the side of the
 * bubble that its arrow points from. */
package unnamed;

public final class BubblePosition {
    private BubblePosition() {
    }

    public enum Direction {
        BOTTOM
    }
}

/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the top bar pattern type that the top container looks for among its children. */
package unnamed;

public interface TopBlurPattern {
    /** The header above the bar's content, or null (none by default). */
    default android.view.View getHeaderView() {
        return null;
    }

    /** Lays out the mask shown while the bar's search box is open (no search animation by default). */
    default void updateMaskLayout() {
    }

    default void updateSearchView() {
    }
}

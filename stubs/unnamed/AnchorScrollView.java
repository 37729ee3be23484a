/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): a scrolling view that keeps its anchor itself. */
package unnamed;

public interface AnchorScrollView {
}

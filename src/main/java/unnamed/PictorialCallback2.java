/*
 * Declares one callback method that is handed a PictorialEvent.
 */
package unnamed;

public interface PictorialCallback2 {
	void onItem(PictorialEvent itemEvent);
}

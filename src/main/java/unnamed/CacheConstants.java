/*
 * Holds one static int constant, set to zero in a static initializer.
 */
package unnamed;

public final class CacheConstants extends CacheBase {

	public static final int DEFAULT_STATE;

	static {
		DEFAULT_STATE = 0;
	}
}

/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public final class PictorialException extends Exception {
    public PictorialException(String str) {
        super(str);
    }
}

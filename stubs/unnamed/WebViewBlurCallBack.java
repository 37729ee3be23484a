/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): a callback type that the pattern's users hand in. */
package unnamed;

public interface WebViewBlurCallBack {
}

package unnamed;

import android.webkit.WebSettings;

/**
 * Dark mode of the help centre's web pages from Android 13 on, where the web view darkens pages
 * itself when the app's theme is dark.
 */
public final class ForceDarkHelper {
    private ForceDarkHelper() {
    }

    public static void applyForceDark(WebSettings settings) {
        settings.setAlgorithmicDarkeningAllowed(true);
    }
}

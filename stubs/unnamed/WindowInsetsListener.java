/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): lays the pattern out again when the window insets change. */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final View pattern;

    public WindowInsetsListener(View pattern) {
        this.pattern = pattern;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        pattern.requestLayout();
        return insets;
    }
}

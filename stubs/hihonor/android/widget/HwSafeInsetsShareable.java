/* Stand-in for the Honor framework's HwSafeInsetsShareable (device framework interface, not served):
 * views that share the window's safe insets. */
package hihonor.android.widget;

import android.view.View;

public interface HwSafeInsetsShareable {
    void addSharedView(View view, int mode);

    void removeSharedView(View view);
}

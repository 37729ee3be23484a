/*
 * Inset listener for the privacy statement screen. Each time insets are applied, it pads the root
 * of the activity's privacy binding so the top matches the system inset and the bottom uses the
 * padding fixed at construction. The insets are returned unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity;

public final class PrivacyStatementInsetsListener implements OnApplyWindowInsetsListener {
    public final int bottomPadding;
    public final PrivacyStatementActivity activity;

    public PrivacyStatementInsetsListener(PrivacyStatementActivity activity, int bottomPadding) {
        this.bottomPadding = bottomPadding;
        this.activity = activity;
    }

    // Pads the content below the top inset while keeping the given bottom padding.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int navBarHeight = PrivacyStatementActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // Reads the insets for type mask 1; only their top value is used.
        Insets sysInsets = windowInsets.getInsets(1);
        Intrinsics.checkNotNullExpressionValue(sysInsets, "getInsets(...)");
        PrivacyBinding viewbind = this.activity.privacyBind;
        // If privacyBind is not yet assigned, this throws UninitializedPropertyAccessException, so
        // the listener must run after the binding is set.
        if (viewbind != null) {
            // Left and right padding are forced to 0. Example: a top inset of 96 px gives padding
            // (0, 96, 0, bottomPadding).
            viewbind.getRoot().setPadding(0, sysInsets.top, 0, this.bottomPadding);
            return windowInsets;
        }
        Intrinsics.throwUninitializedPropertyAccessException("privacyBind");
        throw null;
    }
}

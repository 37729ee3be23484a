/*
 * Long-click handler for a PrivacyStatementActivity. It reports the click as handled only when the
 * activity's isFromAppStore or isFromSystemManager returns true.
 */
package unnamed;

import android.view.View;

import com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity;

public final class PrivacyStatementLongClickListener implements View.OnLongClickListener {
    public final PrivacyStatementActivity activity;

    public PrivacyStatementLongClickListener(PrivacyStatementActivity privacyStatementActivity) {
        this.activity = privacyStatementActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int defaultCode = PrivacyStatementActivity.defaultCode;
        PrivacyStatementActivity privacyStatementActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNull(privacyStatementActivity, "this$0");
        // Returning false leaves the long click unconsumed, so Android passes it on to other
        // handling.
        return privacyStatementActivity.isFromAppStore() || privacyStatementActivity.isFromSystemManager();
    }
}

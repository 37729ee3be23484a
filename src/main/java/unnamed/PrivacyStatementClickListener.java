/*
 * Opens the settings privacy statement screen by explicit class name, passing whether it was
 * reached from the lock screen in the extras_from_lock_screen extra, and starts it through a
 * SafeIntent with ActivityLauncher2.startActivitySafely.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.pictorial.base.common.intent.SafeIntent;

public final class PrivacyStatementClickListener {
    public final Context context;
    public final boolean fromLockScreen;

    public PrivacyStatementClickListener(Context context, boolean fromLockScreen) {
        this.context = context;
        this.fromLockScreen = fromLockScreen;
    }

    public final void openPrivacyStatement() {
        Intent intent = new Intent();
        intent.setClassName(this.context, "com.dorbebex.pictorial.settings.ui.PrivacyStatementActivity");
        intent.putExtra("extras_from_lock_screen", this.fromLockScreen);
        ActivityLauncher2.startActivitySafely(this.context, new SafeIntent(intent), null);
    }
}

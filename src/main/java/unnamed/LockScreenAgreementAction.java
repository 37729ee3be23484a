/*
 * Opens the user agreement screen by naming its activity class directly, flagged as a request from
 * the lock screen, using the context kept at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.pictorial.base.common.intent.SafeIntent;

public final class LockScreenAgreementAction {
    public final Context context;

    public LockScreenAgreementAction(Context context) {
        this.context = context;
    }

    public final void onAction() {
        Intent intent = new Intent();
        Context context = this.context;
        intent.setClassName(context, "com.dorbebex.pictorial.settings.ui.UserAgreementActivity");
        intent.putExtra("extras_from_lock_screen", true);
        ActivityLauncher2.safeStartActivity(context, new SafeIntent(intent), null);
    }
}

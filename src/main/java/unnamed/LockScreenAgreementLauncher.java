/*
 * Launches the agreement-change settings screen by class name and flags the intent with
 * extras_from_lock_screen set to true. The context given to the constructor supplies the package
 * for the class name and also starts the activity, and the intent is wrapped in SafeIntent before
 * launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.pictorial.base.common.intent.SafeIntent;

/** Opens the agreement-change screen, marked as launched from the lock screen. */
public final class LockScreenAgreementLauncher {

    public final Context context;

    public LockScreenAgreementLauncher(Context context) {
        this.context = context;
    }

    public final void onAgreementChange() {
        Intent intent = new Intent();
        Context launchContext = this.context;
        intent.setClassName(launchContext, "com.dorbebex.pictorial.settings.ui.AgreementChangeActivity");
        intent.putExtra("extras_from_lock_screen", true);
        ActivityLauncher2.launch(launchContext, new SafeIntent(intent), null);
    }
}

/*
 * Kotlin no-argument lambda that, when invoked, closes the owner's exit-confirmation dialog if one
 * exists, sends two analytics reports, then calls the stored callback with true.
 */
package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function0 {
    public final PrivacyChangeDialog owner;
    /**
     * Held as Object although it is built from a Function1 of Boolean to Unit, and invoke casts it
     * back before calling it.
     */
    public final Object callback;

    public DismissDialogAction(PrivacyChangeDialog owner, Function1<? super Boolean, Unit> callback) {
        super(0);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Dialog dialog = this.owner.getExitConfirmDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both reports go out before the callback runs, so they are sent even if the callback
        // throws.
        Analytics.Companion.getInstance().getClass();
        Analytics.getInstance().report("1006", "1", true);
        Analytics.Companion.getInstance().getClass();
        Analytics.getInstance().report("1005", "1", true);
        ((Function1) this.callback).invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

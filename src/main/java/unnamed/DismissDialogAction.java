package unnamed;

import android.app.Dialog;

public final class DismissDialogAction extends uM implements Zx {
    public final PrivacyChangeDialog owner;
    public final Object callback;

    public DismissDialogAction(PrivacyChangeDialog owner, cy<? super Boolean, or0> callback) {
        super(0);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The confirm dialog may never have been shown, hence the null check before dismissing.
        Dialog dialog = this.owner.exitConfirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Analytics.Companion.getInstance().getClass();
        // Both analytics events are sent before the callback runs, so they are reported even if
        // the callback throws.
        Analytics.report("1006", "1", true);
        Analytics.Companion.getInstance().getClass();
        Analytics.report("1005", "1", true);
        ((cy) this.callback).invoke(Boolean.TRUE);
        return or0.a;
    }
}

/*
 * Routes a view click to one of three behaviours chosen by kind, reading host and extra as untyped
 * values whose real types depend on kind. Kind 0 hands the click to BaseGWView.handleClick. Kind 1
 * opens a system settings screen for the host activity's package and closes its permission dialog.
 * Any other kind calls WebViewActivity.onNotSolvedClick.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values other than 0 and 1 fall to the default branch, so an
     * unexpected kind is treated as a WebViewActivity click.
     */
    public final int kind;
    /**
     * Cast in onClick to a type that depends on kind, so a mismatch only surfaces as a
     * ClassCastException when the view is clicked.
     */
    public final KeyEvent.Callback host;
    public final Object extra;

    public ClickListener(KeyEvent.Callback obj, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KeyEvent.Callback obj = this.host;
        Object obj2 = this.extra;
        switch (kind) {
            case 0:
                BaseGWView.handleClick((BaseGWView) obj, (View.OnClickListener) obj2, view);
                return;
            case 1:
                NBSActionInstrumentation.onClickEventEnter(view);
                final PictorialSettingActivity this$0 = (PictorialSettingActivity) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final String str = this$0.getTAG();
                final PictorialSettingActivity pictorialSettingActivity = (PictorialSettingActivity) obj2;
                // From API 30 (R) the all-files-access settings screen is opened, and older
                // releases get the generic app details screen. Both get the package URI set below,
                // so the screen opens for this app.
                Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION") : new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this$0.getPackageName(), null));
                try {
                    // Request code 60 is passed along. The permission dialog is dismissed and
                    // cleared only if launching did not throw, so on a failed launch it stays on
                    // screen.
                    ActivityLauncher.INSTANCE.startActivitySafely(pictorialSettingActivity, intent, 60, null);
                    Dialog dialog = this$0.getPermissionDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    this$0.setPermissionDialog(null);
                } catch (ActivityNotFoundException unused) {
                    Logger2.error(str, "PictorialSettingActivity onclick startActivityForResult ActivityNotFoundException ");
                } catch (Exception unused2) {
                    Logger2.error(str, "PictorialSettingActivity onclick startActivityForResult Exception ");
                }
                // Reached after success and after either caught exception, so each enter call
                // above gets its matching exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            default:
                ((WebViewActivity) obj).onNotSolvedClick((View) obj2, view);
                return;
        }
    }
}

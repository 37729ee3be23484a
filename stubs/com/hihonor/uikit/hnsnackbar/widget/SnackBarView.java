/* Stand-in for the Honor UI kit's snackbar base (outside SDK, not served): a bar's content view, its
 * token with SnackBarManager, and its dismissal with an event code. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.view.View;

public abstract class SnackBarView {
    public final SnackBarManager.CallbackToken callbackToken = new SnackBarManager.CallbackToken();
    public View contentView;

    public abstract void dismiss(int event);
}

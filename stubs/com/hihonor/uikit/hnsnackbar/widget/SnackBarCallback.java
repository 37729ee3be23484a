/* Stand-in for the Honor UI kit's snackbar content callback (outside SDK, not served): ties the content
 * layout to its bar. */
package com.hihonor.uikit.hnsnackbar.widget;


public class SnackBarCallback implements HnSnackBarContentLayout.Callback2 {
    public final SnackBarView snackBarView;

    public SnackBarCallback(SnackBarView snackBarView) {
        this.snackBarView = snackBarView;
    }
}

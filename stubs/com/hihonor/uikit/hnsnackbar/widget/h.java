/* Stand-in for the Honor UI kit's snackbar manager handle (outside SDK, not served): SnackBarManager
 * under the names its callers use. */
package com.hihonor.uikit.hnsnackbar.widget;


public final class h {
    private static final h INSTANCE = new h();

    /** The manager's lock. */
    public final Object c = SnackBarManager.getInstance().lock;

    private h() {
    }

    public static h a() {
        return INSTANCE;
    }

    /** Whether the bar with this token is the one showing. */
    public boolean d(Object token) {
        SnackBarManager manager = SnackBarManager.getInstance();
        return token instanceof SnackBarManager.CallbackToken && manager.isCurrentLocked((SnackBarManager.CallbackToken) token);
    }
}

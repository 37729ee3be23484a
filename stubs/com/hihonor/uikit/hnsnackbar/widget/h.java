/* Stand-in for the Honor UI kit's snackbar manager (outside SDK, not served): one bar shows at a
 * time. */
package com.hihonor.uikit.hnsnackbar.widget;

public final class h {
    private static final h INSTANCE = new h();

    /** The manager's lock. */
    public final Object c = new Object();
    private Object current;

    private h() {
    }

    public static h a() {
        return INSTANCE;
    }

    /** Whether the bar with this token is the one showing. */
    public boolean d(Object token) {
        synchronized (c) {
            return token != null && token == current;
        }
    }

    void show(Object token) {
        synchronized (c) {
            current = token;
        }
    }

    void dismiss(Object token) {
        synchronized (c) {
            if (current == token) {
                current = null;
            }
        }
    }
}

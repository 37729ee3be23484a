/* Stand-in for the Honor device framework's window manager extension (a device class, not
 * served): the system's window blur and the device's private window flags. Off the device the
 * system draws no blur behind windows, and no private flag changes how a window is shown. */
package com.hihonor.android.view;

import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Whether the system blurs what lies behind a window: this host's system does not. */
    public static boolean getBlurFeatureEnabled() {
        return false;
    }

    /** The device's extra flags of one window's layout parameters. */
    public static final class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int hnPrivateFlags;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void addHnPrivateFlags(int flags) {
            hnPrivateFlags |= flags;
        }
    }
}

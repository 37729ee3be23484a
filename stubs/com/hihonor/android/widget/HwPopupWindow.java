/* Stand-in for the Honor framework's HwPopupWindow (device framework class, not served): a plain
 * PopupWindow; blur behind the window is a device feature, recorded here and not drawn. */
package com.hihonor.android.widget;

import android.view.View;
import android.widget.PopupWindow;

public class HwPopupWindow extends PopupWindow {
    private boolean blurEnabled;
    private int blurType;

    public HwPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
    }

    public void setBlurEnabled(boolean enabled, int blurType) {
        this.blurEnabled = enabled;
        this.blurType = blurType;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }
}

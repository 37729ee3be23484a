/* Stand-in for the ad SDK's view helpers (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

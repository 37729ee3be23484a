/*
 * Reads two platform resources by name from the "android" package: a boolean saying whether a
 * navigation bar shows, and a dimension giving its height in pixels.
 */
package com.hihonor.android.support.utils.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * The bottom navigation bar: whether the device shows one, and its height.
 */
public final class NavigationBoomUtils {
    private NavigationBoomUtils() {
    }

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier gives 0 when the resource is absent, so such a device reports no bar and a
        // height of 0 instead of throwing.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

/*
 * Stand-in for the ad SDK's web page bar (minified as "a" in the SDK; the ad network is not
 * rebuilt): its close button closes the page that holds it.
 */
package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class a {
    private a() {
    }

    public static void b(View bar, View clicked) {
        Context context = bar.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

/*
 * Part of the ad SDK stand-in (the ad network is not rebuilt): shows an ad picture of the
 * stand-in's data file, an "android.resource://" address of a drawable in this app.
 */
package com.hihonor.adsdk.base.api;

import android.net.Uri;
import android.widget.ImageView;

public final class AdImages {
    private AdImages() {
    }

    public static void show(ImageView view, String url) {
        if (url != null && !url.isEmpty()) {
            view.setImageURI(Uri.parse(url));
        }
    }
}

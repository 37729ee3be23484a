/*
 * Stand-in for the ad SDK's helper of the texts on its web pages (the ad network is not rebuilt):
 * a tap on a text that holds a link opens it.
 */
package com.hihonor.adsdk.base.widget.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class WebTextViewHelper {
    private WebTextViewHelper() {
    }

    public static void onTextViewClick(TextView textView, View view) {
        Object link = textView.getTag();
        if (link instanceof String && !((String) link).isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            textView.getContext().startActivity(intent);
        }
    }
}

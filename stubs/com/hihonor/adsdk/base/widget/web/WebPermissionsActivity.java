/*
 * Stand-in for the ad SDK's page of an ad's app permissions (the ad network is not rebuilt): it
 * shows the permissions address it is started with; its button closes it.
 */
package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class WebPermissionsActivity extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String url = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        text.setText(url != null ? url : "");
        setContentView(text);
    }

    /** The page's button: closes the page. */
    public static void onPermissionButtonClick(WebPermissionsActivity activity, View view) {
        activity.finish();
    }

    public static void d(WebPermissionsActivity activity, View view) {
        onPermissionButtonClick(activity, view);
    }
}

/*
 * Launches the web screen with a url extra and a from extra of "110". It checks the loaded page,
 * the title the window shows, and what a back press starts. No page really loads under
 * Robolectric. Instead, the shadow web view records the last URL it was asked to load and keeps
 * the chrome client the screen set. The test reads the first and calls onReceivedTitle on the
 * second itself.
 */
package com.dorbebex.pictorial.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hihonor.magazine.host.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The page of the "url" extra loads, its title reaches the toolbar, and back from source 110 opens the viewer. */
    @Test
    public void loadsTheLinkShowsItsTitleAndHandsBackToTheViewer() throws Exception {
        Intent intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), WebActivity.class.getName())
                .putExtra("url", "https://example.org/magazine/about.html")
                .putExtra("from", "110");
        WebActivity activity = (WebActivity) StartProgram.launch(intent).get();

        LinearLayout container = activity.findViewById(com.hihonor.magazine.R.id.container);
        // The web view is taken to be the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://example.org/magazine/about.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "About the magazine");
        // Advancing the looper by 600 ms lets any delayed post of the title reach the window
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView()).contains("About the magazine"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The cast to Activity selects the activity shadow, whose next started activity is the one
        // the back press launched.
        Intent next = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals("com.dorbebex.pictorial.main.ui.activity.PictorialActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

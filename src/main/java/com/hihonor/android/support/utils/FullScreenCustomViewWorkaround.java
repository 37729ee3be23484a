/*
 * Shows a given view full screen by adding it over the window's content frame and switching the
 * decor view to immersive system UI flags. fullScreen must come before exitFullScreen, because
 * exit only acts once a view and the earlier flags were saved.
 */
package com.hihonor.android.support.utils;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Shows a custom view full screen on top of the window content and restores
 * the previous system UI visibility when leaving full screen.
 */

public class FullScreenCustomViewWorkaround {
    private View customView;

    /**
     * Null until fullScreen runs; exitFullScreen uses that to do nothing before then.
     */
    private Integer systemUiVisibility;

    private FrameLayout contentParentView;

    private Window window;

    public FullScreenCustomViewWorkaround(Window window) {
        this.window = window;
        // The window's content container is cast to FrameLayout so the custom view can be stacked
        // over the existing content.
        contentParentView = (FrameLayout) window.findViewById(android.R.id.content);
    }

    public void exitFullScreen() {
        if (systemUiVisibility != null && window != null && customView != null) {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            contentParentView.removeView(customView);
        }
    }

    public void fullScreen(View view) {
        if (window != null && view != null) {
            customView = view;
            // Saved before the immersive flags overwrite it, so that exitFullScreen can restore
            // exactly what was there.
            systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            contentParentView.addView(customView);
        }
    }

}

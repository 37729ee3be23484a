/*
 * Stand-in for ExoPlayer's internal minified one-argument analytics callback that the app's
 * minifier merged into MultiClickListener (event 3); no caller in the app reaches it.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface AnalyticsCallback {
    void onEvent(ExoPlaybackException error);
}

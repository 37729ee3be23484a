/*
 * Stand-in for ExoPlayer's internal minified player class "j" (its component listener "j.b" and the
 * player's media metadata "Q", private in the library) that the app's minifier merged into
 * MultiClickListener's default event; no caller in the app reaches it. Called members only.
 */
package com.google.android.exoplayer2;

public class j {
    public MediaMetadata Q = MediaMetadata.EMPTY;

    public static class b {
        public j this$0;
    }
}

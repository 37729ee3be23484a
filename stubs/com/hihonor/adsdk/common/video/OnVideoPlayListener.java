/* Stand-in for the ad SDK's video playback callback (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.video;

public abstract class OnVideoPlayListener {
    public void onVideoPrepare() {
    }

    public void onVideoPrepared() {
    }

    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoEnd() {
    }

    public void onVideoError(int errorCode, String message) {
    }
}

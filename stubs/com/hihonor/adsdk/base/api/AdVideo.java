/*
 * Stand-in for the ad SDK's video of an ad (the ad network and its player are not rebuilt): the
 * video view is the ad's cover picture; play, replay, mute and release only move the player state
 * and tell the listener.
 */
package com.hihonor.adsdk.base.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

public class AdVideo {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_RELEASED = 2;

    private final Context context;
    private final String coverUrl;
    private ImageView videoView;
    private ImageView.ScaleType coverScaleType = ImageView.ScaleType.CENTER_CROP;
    private OnVideoPlayListener listener;
    private int playerState = STATE_IDLE;
    private boolean muted = true;

    public AdVideo(Context context, String coverUrl) {
        this.context = context;
        this.coverUrl = coverUrl;
    }

    public View getVideoView(AdVideoSize size) {
        if (videoView == null) {
            videoView = new ImageView(context);
            AdImages.show(videoView, coverUrl);
        }
        videoView.setScaleType(coverScaleType);
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            videoView.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        }
        if (playerState == STATE_IDLE) {
            playerState = STATE_PLAYING;
            if (listener != null) {
                listener.onVideoPrepare();
                listener.onVideoPrepared();
                listener.onVideoStart();
            }
        }
        return videoView;
    }

    public void setVideoCoverScaleType(ImageView.ScaleType scaleType) {
        coverScaleType = scaleType;
        if (videoView != null) {
            videoView.setScaleType(scaleType);
        }
    }

    public void setVideoListener(OnVideoPlayListener listener) {
        this.listener = listener;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void replay() {
        playerState = STATE_PLAYING;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void releasePlayer() {
        playerState = STATE_RELEASED;
    }
}

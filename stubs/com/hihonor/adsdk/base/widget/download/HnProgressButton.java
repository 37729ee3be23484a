/*
 * Stand-in for the ad SDK's progress button (the ad network is not rebuilt): a button that shows
 * a download's state (idle, downloading with its percent, paused, installing, installed, waiting,
 * reserve, reserved) in its text.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.hihonor.magazine.R;

public class HnProgressButton extends Button {
    public static final int STATE_IDLE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_INSTALLING = 3;
    public static final int STATE_INSTALL_DONE = 4;
    public static final int STATE_WAIT = 5;
    public static final int STATE_RESERVE = 6;
    public static final int STATE_RESERVED = 7;

    private int state = STATE_IDLE;
    private float progress;
    private CharSequence doneText;

    public HnProgressButton(Context context) {
        this(context, null);
    }

    public HnProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Download progress, 0 to 100. */
    public float getProgress() {
        return progress;
    }

    private void show(int newState, String text) {
        state = newState;
        setText(text);
    }

    public void reset() {
        reset(getContext().getString(R.string.ads_button_download));
    }

    public void reset(String text) {
        progress = 0;
        show(STATE_IDLE, text);
    }

    public void start() {
        show(STATE_START, getContext().getString(R.string.ads_button_progress, Math.round(progress)));
    }

    public void updateProgressBy(float newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        start();
    }

    public void pause(float atProgress) {
        progress = atProgress;
        show(STATE_PAUSE, getContext().getString(R.string.ads_button_continue));
    }

    public void waiting(String text, float atProgress) {
        progress = atProgress;
        show(STATE_WAIT, text);
    }

    public void installing() {
        progress = 100;
        show(STATE_INSTALLING, getContext().getString(R.string.ads_button_installing));
    }

    public void complete() {
        progress = 100;
        show(STATE_INSTALL_DONE, getDoneText().toString());
    }

    /** The installed state's text (Open unless the host sets its own). */
    public CharSequence getDoneText() {
        return doneText != null ? doneText : getContext().getString(R.string.ads_button_open);
    }

    public void setDoneText(CharSequence text) {
        doneText = text;
    }

    /** The game is reserved. */
    public void onReserveComplete() {
        show(STATE_RESERVED, getContext().getString(R.string.ads_button_reserved));
    }
}

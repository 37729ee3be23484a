/*
 * Stand-in for the download-install service's task of one app (the service is not rebuilt):
 * start moves it through waiting, downloading in steps, downloaded, installing and installed
 * (no state left) on the main thread; pause stops it where it is. Nothing is fetched.
 */
package com.hihonor.dlinstall;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;

public class DownloadInstallTask {
    /**
     * Every task in this stub reports the same fixed size of 4,194,304 bytes, reached in four
     * steps of 1,048,576 bytes taken 200 ms apart, whatever the app; a real download reports the
     * package's own size and its actual progress.
     */
    public static final long TOTAL_SIZE = 4L * 1024 * 1024;
    public static final long STEP_SIZE = TOTAL_SIZE / 4;
    public static final long STEP_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String pkgName;
    private final String extra;
    private DIState state;
    private long curr;
    private boolean running;

    public DownloadInstallTask(String pkgName, String extra) {
        this.pkgName = pkgName;
        this.extra = extra;
        this.state = new DINoneState(pkgName);
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getExtra() {
        return extra;
    }

    public DIState getState() {
        return state;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        set(new DIWaitingState(pkgName));
        handler.postDelayed(this::step, STEP_MILLIS);
    }

    public void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
        set(new DIDownloadPausedState(pkgName, curr, TOTAL_SIZE));
    }

    private void step() {
        if (!running) {
            return;
        }
        if (curr < TOTAL_SIZE) {
            curr = Math.min(TOTAL_SIZE, curr + STEP_SIZE);
            set(new DIDownloadingState(pkgName, curr, TOTAL_SIZE));
        } else if (state instanceof DIDownloadingState) {
            set(new DIDownloadSuccessState(pkgName));
        } else if (state instanceof DIDownloadSuccessState) {
            set(new DIInstallingState(pkgName));
        } else {
            running = false;
            DownloadInstallClient.installed(pkgName);
            set(new DINoneState(pkgName));
            return;
        }
        handler.postDelayed(this::step, STEP_MILLIS);
    }

    private void set(DIState newState) {
        state = newState;
        DownloadInstallClient.notifyState(newState);
    }
}

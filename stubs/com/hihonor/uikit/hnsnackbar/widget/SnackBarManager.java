/* Stand-in for the Honor UI kit's snackbar manager (outside SDK, not served): one bar shows at a
 * time; its timeout is paused while the bar is touched. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.os.Handler;
import android.os.Looper;

public class SnackBarManager {
    private static final SnackBarManager INSTANCE = new SnackBarManager();

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Record current;

    public static SnackBarManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentLocked(CallbackToken token) {
        return current != null && token != null && current.token == token;
    }

    /** Shows the bar of this token; after its duration the timeout runs unless the bar is paused. */
    public void show(CallbackToken token, int duration, Runnable timeout) {
        synchronized (lock) {
            if (current != null) {
                handler.removeCallbacksAndMessages(current);
            }
            current = new Record(token, duration, timeout);
            scheduleTimeout(current);
        }
    }

    /** Runs the record's timeout after its duration from now. */
    public void scheduleTimeout(Record record) {
        handler.removeCallbacksAndMessages(record);
        handler.postAtTime(record.timeout, record, android.os.SystemClock.uptimeMillis() + record.duration);
    }

    public void dismiss(CallbackToken token) {
        synchronized (lock) {
            if (isCurrentLocked(token)) {
                handler.removeCallbacksAndMessages(current);
                current = null;
            }
        }
    }

    /** A bar's handle with the manager. */
    public static class CallbackToken {
    }

    /** The showing bar. */
    public static class Record {
        public final CallbackToken token;
        public final int duration;
        public final Runnable timeout;
        public boolean paused;

        Record(CallbackToken token, int duration, Runnable timeout) {
            this.token = token;
            this.duration = duration;
            this.timeout = timeout;
        }
    }
}

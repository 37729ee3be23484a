/*
 * Shows toasts through a lazily created singleton that posts each display to the main looper, so
 * show can be called from any thread. The static show overloads resolve text from the context
 * given to setContext, drop empty messages and build the toast with CustomBuilder's inflated
 * layout; the private show then cancels any tracked toast before showing the new one. setContext
 * must run before any show, since getString and both builders read that static context.
 */
package com.hihonor.android.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.support.R;
import com.hihonor.android.support.utils.device.ScreenUtil;

/**
 * Toast统一管理类
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    /**
     * Static context read by getContext and every builder; it stays null until setContext runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private Handler mMainHandler;
    private Toast mToast;
    private static volatile ToastUtils instance;

    private void show(Toast toast) {
        // The runnable runs later on the main thread, outside the static show's lock, so each
        // cancel-and-replace happens in posting order on that thread.
        getInstance().mMainHandler.post(() -> {
            try {
                ToastUtils.cancelToast();
                getInstance().mToast = toast;
                getInstance().mToast.show();
                // Clearing mToast right after show means a later cancelToast does not cut this
                // toast short; it plays for its set duration.
                getInstance().mToast = null;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    public synchronized static void show(int resId) {
        show(getContext().getString(resId));
    }

    public synchronized static void show(int res, int time) {
        show(getContext().getString(res), time);
    }

    public synchronized static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * time goes to Toast.setDuration, so Toast.LENGTH_SHORT or LENGTH_LONG are the values to pass;
     * a null or empty message returns without posting.
     */
    public synchronized static void show(String msg, int time) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        getInstance().show(new CustomBuilder()
                .setMsg(msg)
                .builder(time)
        );
    }

    public synchronized static void cancelToast() {
        if (getInstance().mToast != null) {
            getInstance().mToast.cancel();
            getInstance().mToast = null;
        }
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Double-checked locking on the volatile field creates one instance and then binds its handler
     * to the main looper.
     */
    private static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                    instance.mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    public static class Builder {
        String msg;

        private Builder() {
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Uses the platform's standard toast layout; CustomBuilder overrides this with its own
         * view.
         */
        public Toast builder(int time) {
            return Toast.makeText(getContext(), msg, time);
        }
    }

    public static final class CustomBuilder extends Builder {
        private CustomBuilder() {
        }

        @Override
        public CustomBuilder setMsg(String msg) {
            super.setMsg(msg);
            return this;
        }

        @Override
        public Toast builder(int time) {
            Toast toast = new Toast(getContext());
            // Inflated with no parent, so the toast_message root gets no layout params from a
            // parent.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            ((TextView) v.findViewById(R.id.message)).setText(msg);
            toast.setView(v);
            toast.setDuration(time);
            // Bottom-centred and raised by 70 dp, converted to pixels by ScreenUtil.dip2px.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, ScreenUtil.dip2px(70));
            return toast;
        }
    }
}

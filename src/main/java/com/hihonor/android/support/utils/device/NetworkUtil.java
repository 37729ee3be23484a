/*
 * Reports the active network's availability, connection state and Wi-Fi type, opens the system
 * wireless settings screen, and forwards default-network changes to one BaseActivity.
 * registerNetworkChangeCallback registers the single NetworkStateCallback with
 * ConnectivityManager, guarded by the static alreadyRegister flag. setNetworkStateCallbackContext
 * points that same callback at the activity to update. On onAvailable or onLost, the callback
 * posts to that activity's UI thread to set its network flag and redo its layout, reloading as
 * well on onAvailable. The activity may be set before or after registration, and events that
 * arrive with no live activity are dropped.
 */
package com.hihonor.android.support.utils.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import com.hihonor.android.support.ui.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Network utility
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /**
     * Set only after a successful registration, so a failed attempt can be retried on the next
     * call; nothing here resets it.
     */
    private static boolean alreadyRegister = false;

    /**
     * Whether the current network is available
     *
     * @param context context
     * @return Is network available
     */
    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up through the application context rather than the passed one.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Available means the network could be used; isNetworkConnected instead asks whether a
            // connection is actually up.
            return (info != null && info.isAvailable());
        }
    }


    /**
     * Whether the current network is connection
     *
     * @param context context
     * @return Is network connection
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        }
    }

    /**
     * isWifi
     *
     * @param context context
     * @return isWifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        // True only when there is an active network and its type is TYPE_WIFI; no active network
        // gives false.
        return !(activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI);
    }

    /**
     * openWifiSetting
     *
     * @param context context
     */
    public static void openWifiSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        intent.setPackage("com.android.settings");
        intent.putExtra("use_magic_ui", true);
        try {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("open wifi setting", "exception");
        }
    }

    /**
     * registerNetworkChangeCallback
     *
     * @param context context
     */
    public static void registerNetworkChangeCallback(Context context) {
        // after android.os.Build.VERSION_CODES.N
        if (alreadyRegister) {
            Log.i(TAG, "Already registered.");
        } else {
            try {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any exception here is caught below and leaves alreadyRegister false.
                connectivityManager.registerDefaultNetworkCallback(NetworkStateCallback.getInstance());
                Log.i(TAG, "Register success.");
                alreadyRegister = true;
            } catch (Exception exception) {
                Log.e(TAG, "Register failed." + exception);
            }
        }
    }

    /**
     * setNetworkStateCallbackContext
     *
     * @param baseActivity baseActivity
     */
    public static void setNetworkStateCallbackContext(BaseActivity baseActivity) {
        Log.i(TAG, "NetworkCallback context is : " + baseActivity.getClass().getName());
        NetworkStateCallback.getInstance().setBaseActivityWeakReference(baseActivity);
    }

    /**
     * NetworkStateCallback
     */
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Volatile so the double-checked getInstance sees a fully built instance.
         */
        private volatile static NetworkStateCallback callback = null;

        /**
         * Weak so the process-wide callback does not keep a finished activity in memory.
         */
        private WeakReference<BaseActivity> baseActivityWeakReference;

        private NetworkStateCallback() {
        }

        /**
         * getInstance
         *
         * @return NetworkStateCallback
         */
        public static NetworkStateCallback getInstance() {
            // Double-checked locking: the lock is taken only while the instance is still null, and
            // the second check stops two threads from each creating one.
            if (null == callback) {
                synchronized (NetworkStateCallback.class) {
                    if (null == callback) {
                        callback = new NetworkStateCallback();
                    }
                }
            }
            return callback;
        }

        /**
         * onAvailable
         *
         * @param network network
         */
        @Override
        public void onAvailable(Network network) {
            // The system delivers these events off the UI thread, hence the post in
            // changeLayoutOnNetwork.
            super.onAvailable(network);
            changeLayoutOnNetwork(true);
        }

        /**
         * onLost
         *
         * @param network network
         */
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            changeLayoutOnNetwork(false);
        }

        private void changeLayoutOnNetwork(final boolean isAvailable) {
            // Skips the update when no activity was set, it has been collected, or it is already
            // destroyed.
            if (null != baseActivityWeakReference && null != baseActivityWeakReference.get()
                    && !baseActivityWeakReference.get().isDestroyed()) {
                baseActivityWeakReference.get().runOnUiThread(() -> {
                    this.baseActivityWeakReference.get().setNetworkAvailable(isAvailable);
                    this.baseActivityWeakReference.get().doControlPageLayout();
                    // Only regaining a network triggers a reload; onLost just updates the flag and
                    // layout.
                    if (isAvailable) {
                        this.baseActivityWeakReference.get().reloadWhenNetworkReady();
                    }
                });
            }
        }

        /**
         * setBaseActivityWeakReference
         *
         * @param baseActivity baseActivity
         */
        public void setBaseActivityWeakReference(BaseActivity baseActivity) {
            // Replaces any earlier activity, so only the most recently set one receives updates.
            baseActivityWeakReference = new WeakReference<>(baseActivity);
        }
    }
}

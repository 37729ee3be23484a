/*
 * Stand-in for the download-install service's client (the app market's download and install
 * service is not rebuilt): keeps a task per app, answers their states, opens the market's detail
 * or traffic page (an ACTION_VIEW market intent) and tells listeners of every state change.
 */
package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadInstallClient {
    /** Hears of every state change of every task. */
    public interface StateListener {
        void onState(DIState state);
    }

    private static final Map<String, DownloadInstallTask> TASKS = new LinkedHashMap<>();
    private static final List<StateListener> LISTENERS = new ArrayList<>();
    private static final Set<String> INSTALLED = new HashSet<>();

    private DownloadInstallClient() {
    }

    public static synchronized DownloadInstallTask createTask(String pkgName, String extra) {
        DownloadInstallTask task = TASKS.get(pkgName);
        if (task == null) {
            task = new DownloadInstallTask(pkgName, extra);
            TASKS.put(pkgName, task);
        }
        return task;
    }

    public static synchronized DownloadInstallTask findTask(String pkgName) {
        return TASKS.get(pkgName);
    }

    public static synchronized List<DIState> getStatuses(android.content.Context context, List<String> pkgNames) {
        List<DIState> states = new ArrayList<>();
        for (String pkg : pkgNames) {
            DownloadInstallTask task = TASKS.get(pkg);
            states.add(task != null ? task.getState() : new DINoneState(pkg));
        }
        return states;
    }

    /** Whether this service installed the app. */
    public static synchronized boolean isInstalled(String pkgName) {
        return INSTALLED.contains(pkgName);
    }

    /** Opens the app's page in the market and starts its download there. */
    public static void openDispatchDetailPage(Activity activity, DownloadInstallTask task) {
        if (activity == null || task == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + task.getPkgName())));
        task.start();
    }

    /** Opens the market's page that asks to download over mobile data. */
    public static void openTrafficDownloadPage(Activity activity, int channel, String pkgName) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pkgName + "&channel=" + channel + "&traffic=1")));
    }

    public static synchronized void addStateListener(StateListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        LISTENERS.remove(listener);
    }

    static synchronized void installed(String pkgName) {
        INSTALLED.add(pkgName);
    }

    static void notifyState(DIState state) {
        List<StateListener> listeners;
        synchronized (DownloadInstallClient.class) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (StateListener listener : listeners) {
            listener.onState(state);
        }
    }
}

/*
 * Stand-in for the game centre SDK's download task manager (the game centre is not rebuilt): the bound
 * task state (AdTaskState) of each game by package, the install listener, and the download channel of
 * a game: the game centre when its app is on the device and the SDK's config prefers it, else the app
 * market (the download-install stand-in), whose state changes it hands to the package's task state.
 */
package unnamed;

import android.content.Context;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;

import java.lang.ref.Reference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadTaskManager implements DownloadInstallClient.StateListener {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    public static final String GAME_CENTER_PACKAGE = "com.hihonor.gamecenter";

    /** The task states (AdTaskState) by package. */
    public final Map<String, Object> taskStates = new ConcurrentHashMap<>();
    public Reference installStateListenerRef;

    private DownloadTaskManager() {
        DownloadInstallClient.addStateListener(this);
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getTaskState(String pkgName) {
        return pkgName == null ? null : (T) taskStates.get(pkgName);
    }

    public <T> T getAdTaskState(String pkgName) {
        return getTaskState(pkgName);
    }

    public void removeTaskState(String pkgName) {
        if (pkgName != null) {
            taskStates.remove(pkgName);
        }
    }

    /** Whether the game downloads through the game centre rather than the app market. */
    public boolean useGameCenter(String pkgName) {
        Context context = HnGW.get().getContext();
        return HnGW.get().getCfg().isPriorityUseGcDownload() && PackageUtils.isAppInstalled(context, GAME_CENTER_PACKAGE);
    }

    /** The extra that the package's download was made with, if one was. */
    public String getDownloadExtra(String pkgName) {
        com.hihonor.dlinstall.DownloadInstallTask task = pkgName == null ? null : DownloadInstallClient.findTask(pkgName);
        return task != null ? task.getExtra() : null;
    }

    /** A download asked for the package that has not finished: waiting, downloading or paused. */
    public boolean isPending(String pkgName) {
        DIState state = marketState(pkgName);
        return state instanceof DIWaitingState || state instanceof DIDownloadPausedState || isTaskRunning(pkgName);
    }

    public boolean isTaskRunning(String pkgName) {
        return marketState(pkgName) instanceof DIDownloadingState;
    }

    private static DIState marketState(String pkgName) {
        com.hihonor.dlinstall.DownloadInstallTask task = pkgName == null ? null : DownloadInstallClient.findTask(pkgName);
        return task != null ? task.getState() : null;
    }

    /** The app market's state changes, as the events of the package's task state. */
    @Override
    public void onState(DIState state) {
        Object listener = getTaskState(state.getPkgName());
        if (!(listener instanceof TaskEventListener)) {
            return;
        }
        TaskEventListener task = (TaskEventListener) listener;
        if (state instanceof DIWaitingState) {
            task.onDownloadWaiting();
        } else if (state instanceof DIDownloadingState) {
            task.onDownloadProgress(((DIDownloadingState) state).getCurrSize(), ((DIDownloadingState) state).getTotalSize());
        } else if (state instanceof DIDownloadPausedState) {
            task.onDownloadPause();
        } else if (state instanceof DIDownloadSuccessState) {
            task.onDownloadSuccess();
        } else if (state instanceof DIInstallingState) {
            task.onInstallStart();
        } else if (state instanceof DINoneState && DownloadInstallClient.isInstalled(state.getPkgName())) {
            task.onInstallSuccess();
        }
    }
}

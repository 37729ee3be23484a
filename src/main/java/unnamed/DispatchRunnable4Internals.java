package unnamed;

// Listed in not-built.txt (see README, screens): the kinds that R8 merged into DispatchRunnable4
// from library internals (a request library's action queue flush, the ad SDK's web bridge, Room's
// multi-instance invalidation client setup, an exit handler, the updater SDK's install task),
// moved here unchanged. No file of the program builds these kinds; their targets are private to
// those libraries.

import android.os.RemoteException;
import android.util.Log;

import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

final class DispatchRunnable4Internals {
    // DispatchRunnable4(kind, target)
    static void run(int kind, Object target) {
        switch (kind) {
            case 3:
                ActionController actionController = (ActionController) target;
                ActionHandler.Token keyToken = actionController.getActionHandler();
                MapUtils entry = new MapUtils(keyToken);
                // Every pending entry is marked dispatched, but only ready ones are resolved and
                // sent; the set is then cleared and the queue marked flushed.
                actionController.register(keyToken, 1028, entry);
                ActionQueue actionQueue = actionController.queue;
                CopyOnWriteArraySet<ActionQueue.PendingEntry> set = actionQueue.entries;
                for (ActionQueue.PendingEntry pendingEntry : set) {
                    pendingEntry.dispatched = true;
                    if (pendingEntry.ready) {
                        ActionResult result = pendingEntry.provider.resolve();
                        Object key = pendingEntry.key;
                        actionQueue.dispatcher.dispatch(key, result);
                    }
                }
                set.clear();
                actionQueue.flushed = true;
                return;
            case 5:
                JsBridgeWebView.runPendingTask((JsBridgeWebView) target);
                return;
            case 8:
                androidx.room.MultiInstanceInvalidationClient client = (androidx.room.MultiInstanceInvalidationClient) target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                try {
                    androidx.room.IMultiInstanceInvalidationService service = client.service;
                    // A null service means there is no binding yet, so nothing is registered and
                    // no observer is added.
                    if (service != null) {
                        // The returned client id is kept for use after registration.
                        client.clientId = service.registerCallback(client.callback, client.name);
                        androidx.room.InvalidationTracker tracker = client.invalidationTracker;
                        androidx.room.InvalidationTracker.Observer observer = client.observer;
                        if (observer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("observer");
                            throw null;
                        }
                        tracker.addObserver(observer);
                    }
                    return;
                } catch (RemoteException e) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            case 11:
                ((ExitHandler) target).execute();
                return;
            // Any kind from 14 up lands here, so the target must be an InstallTask.
            default:
                com.hihonor.updater.installsdk.InstallTask.runTask((com.hihonor.updater.installsdk.InstallTask) target);
                return;
        }
    }
}

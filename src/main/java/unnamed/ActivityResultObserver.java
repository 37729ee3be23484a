/*
 * Ties one result key in a ResultRegistry to a lifecycle. On start it installs the contract and
 * callback under the key and delivers any result already waiting for that key. On stop it drops
 * only the callback, and on destroy it unregisters the key. Waiting results are looked up under
 * the same key in two places: the parsed-results map and the raw-results bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;

public final class ActivityResultObserver implements LifecycleEventListener {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;

    public ActivityResultObserver(ResultRegistry registry, String str, ResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = str;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onLifecycleEvent(LifecycleHolder owner, LifecycleState.Event event) {
        boolean started = LifecycleState.Event.ON_START.equals(event);
        String str = this.key;
        ResultRegistry registry = this.registry;
        if (started) {
            registry.keyToCallback.put(str, new ResultRegistry.CallbackEntry<>(this.contract, this.callback));
            HashMap map = registry.parsedPendingResults;
            // A parsed result and a raw one may both be waiting; each is removed before its
            // callback call, so this pass delivers it only once.
            if (map.containsKey(str)) {
                Object obj = map.get(str);
                map.remove(str);
                this.callback.onResult(obj);
            }
            Bundle pendingResults = registry.pendingResults;
            ActivityResult activityResult = (ActivityResult) pendingResults.getParcelable(str);
            if (activityResult != null) {
                pendingResults.remove(str);
                // A raw ActivityResult is converted by the contract's parseResult, fed
                // activityResult.d() and b(), before reaching the callback.
                this.callback.onResult(this.contract.parseResult(activityResult.d(), activityResult.b()));
            }
            return;
        }
        if (LifecycleState.Event.ON_STOP.equals(event)) {
            // Only the callback is detached here; the key itself stays registered until ON_DESTROY
            // calls unregister.
            registry.keyToCallback.remove(str);
        } else if (LifecycleState.Event.ON_DESTROY.equals(event)) {
            registry.unregister(str);
        }
    }
}

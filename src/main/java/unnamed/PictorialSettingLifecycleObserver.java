/*
 * Ties the settings activity's listeners to its lifecycle. The rotation receiver is registered
 * with the local broadcast manager on start and unregistered on stop, so it only hears
 * rotation-status broadcasts between those two events. The auth listener is added to
 * DeviceTypeUtil's observers on create and removed on destroy, which keeps each add paired with
 * one removal.
 */
package unnamed;

import android.content.IntentFilter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;

public final class PictorialSettingLifecycleObserver implements DefaultLifecycleObserver {
    public final PictorialSettingActivity activity;

    public PictorialSettingLifecycleObserver(PictorialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStop(LifecycleOwner source) {
        PictorialSettingActivity activity = this.activity;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.getRotationReceiver());
    }

    @Override
    public final void onStart(LifecycleOwner source) {
        PictorialSettingActivity activity = this.activity;
        // The receiver only gets broadcasts sent locally with this exact action string.
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.getRotationReceiver(), new IntentFilter("pictorial_rotation_enable_status_changed"));
    }

    @Override
    public final void onCreate(LifecycleOwner source) {
        DeviceTypeUtil.addObserver(activity.getAuthListener());
    }

    @Override
    public final void onDestroy(LifecycleOwner source) {
        DeviceTypeUtil.SubscribeListener listener = activity.getAuthListener();
        // Removes the listener straight from the observers collection that onCreate added it to.
        DeviceTypeUtil.observers.remove(listener);
    }
}

/*
 * Broadcast receiver that acts only on ACTION.SILENTUPDATE.STATUS.CHANGED, copying the intent's
 * start_id and pictorial_data_list extras into public fields for later reading. Each matching
 * broadcast overwrites both fields. PICTORIAL_DEFAULT_FLAG is 0, set in the static block.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class SilentUpdateReceiver extends BroadcastReceiver {
    static {
        PICTORIAL_DEFAULT_FLAG = 0;
    }

    public static final int PICTORIAL_DEFAULT_FLAG;

    public String startId;
    public ArrayList pictorialDataList;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Other actions leave the fields untouched. Any error while reading the extras is caught
        // and logged, so the receiver never throws.
        if ("ACTION.SILENTUPDATE.STATUS.CHANGED".equals(intent.getAction())) {
            try {
                this.startId = intent.getStringExtra("start_id");
                Logger2.debug("PictorialSilentUpdateBroadcastReceiver", "enter onReceived1: " + this.startId);
                this.pictorialDataList = intent.getStringArrayListExtra("pictorial_data_list");
                Logger2.debug("PictorialSilentUpdateBroadcastReceiver", "enter onReceived2: " + this.pictorialDataList);
            } catch (Throwable error) {
                DebugLogger.logException(error, new StringBuilder("onReceived error: "), "PictorialSilentUpdateBroadcastReceiver");
            }
        }
    }
}

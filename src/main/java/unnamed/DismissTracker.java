/*
 * Dismiss listener that records a "3" tracking event carrying the time captured when the listener
 * was created.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DismissTracker implements DialogInterface.OnDismissListener {
    public final TrackingOwner owner;
    public final long openedAt;

    public DismissTracker(TrackingOwner owner, long openedAt) {
        this.owner = owner;
        this.openedAt = openedAt;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TrackingOwner trackingOwner = owner;
        long openedTime = openedAt;
        // owner is only null-checked; the tracking call below is static and does not use it.
        Intrinsics.checkNotNullParameter(trackingOwner, "this$0");

        TrackingOwner.track("3", openedTime, false);
    }
}

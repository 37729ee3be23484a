/*
 * Registers a back callback at PRIORITY_OVERLAY, which ranks it ahead of callbacks registered at
 * PRIORITY_DEFAULT on the same dispatcher.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        int priority = OnBackInvokedDispatcher.PRIORITY_OVERLAY;
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }
}

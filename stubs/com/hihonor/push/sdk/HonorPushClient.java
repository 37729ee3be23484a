// Stand-in for the Honor push client SDK (com.hihonor.push.sdk), which no registry serves. The
// push service of the device is not rebuilt: this host has none, so the support check answers
// false and a token request fails; the notification state is the device's own.
package com.hihonor.push.sdk;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /** Whether the device has the push service. */
    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(-1, "push service not available");
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        if (context == null) {
            callback.onFailure(-1, "push client not initialised");
            return;
        }
        callback.onSuccess(context.getSystemService(NotificationManager.class).areNotificationsEnabled());
    }

    /** The messages the push service kept unread: none without a push service. */
    public void getUnReadMessageBox(HonorPushCallback<List<HonorPushDataMsg>> callback) {
        callback.onSuccess(Collections.emptyList());
    }
}

// Stand-in for the Honor push client SDK (com.hihonor.push.sdk): the service that the push agent
// hands messages and new tokens to. The push agent is not rebuilt; nothing delivers to it here.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String token) {
    }
}

/* Stand-in for the game centre SDK's install callback (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;

public abstract class InstallStateListener {
    public void onInstallSuccess(TaskInfo taskInfo) {
    }
}

/* Stand-in for the game centre SDK's download task observer (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.download;

public interface TaskStateObserver {
    void onTaskStatusChange(TaskInfo taskInfo, String msg);

    void onShutdown();

    void onTrafficDownload(int channel, String pkgName);
}

/* Stand-in for the download-install service's task state "Waiting" (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public class DIWaitingState extends DIState {
    public DIWaitingState(String pkgName) {
        super(pkgName);
    }

    /** Nothing is downloaded yet while waiting. */
    public long getCurrSize() {
        return 0L;
    }

    public long getTotalSize() {
        return com.hihonor.dlinstall.DownloadInstallTask.TOTAL_SIZE;
    }
}

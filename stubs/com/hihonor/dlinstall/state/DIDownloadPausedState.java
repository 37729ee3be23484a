/* Stand-in for the download-install service's task state "DownloadPaused", with its progress (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public class DIDownloadPausedState extends DIState {
    private final long currSize;
    private final long totalSize;

    public DIDownloadPausedState(String pkgName, long currSize, long totalSize) {
        super(pkgName);
        this.currSize = currSize;
        this.totalSize = totalSize;
    }

    public long getCurrSize() {
        return currSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}

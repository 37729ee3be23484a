/* Stand-in for the game centre SDK's download task state of one app (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.download;

public class TaskInfo {
    private String pkgName;
    private String appName;
    private int taskState;
    private String btnDes;
    private int progress;
    private long totalSize;
    private long curSize;
    private boolean connecting;
    private int downloadChannel;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getBtnDes() {
        return btnDes;
    }

    public void setBtnDes(String btnDes) {
        this.btnDes = btnDes;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public int getDownloadChannel() {
        return downloadChannel;
    }

    public void setDownloadChannel(int downloadChannel) {
        this.downloadChannel = downloadChannel;
    }
}

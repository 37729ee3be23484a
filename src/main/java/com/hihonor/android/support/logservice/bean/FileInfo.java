/*
 * Serializable bean pairing a list of UploadInfo entries with a sign string and a unique file
 * flag.
 */
package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileInfo implements Serializable {
    /**
     * Starts as an empty list, so the getter returns non-null unless setUploadInfoList is given
     * null.
     */
    private List<UploadInfo> uploadInfoList = new ArrayList<>();
    private String sign;
    private String fileUniqueFlag;

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public List<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    public void setUploadInfoList(List<UploadInfo> uploadInfoList) {
        this.uploadInfoList = uploadInfoList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

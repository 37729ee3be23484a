/*
 * Serializable request beans describing a file uploaded in patches. The outer class carries the
 * file name, patchNum, patchSize, fileSize, a relation id and device and app version strings, and
 * holds a list of PatchUploadInfo entries. Each PatchUploadInfo describes one patch with its
 * hashes, size and upload target. Its setters return the entry itself, so all fields can be set in
 * one chained expression.
 */
package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.List;

public class CreateFileRequest implements Serializable {
    /**
     * Primitive, so an unset patch count or patch size reads as 0 and looks the same as a real
     * zero.
     */
    private int patchNum;
    private long patchSize;
    private String fileName;
    private String uniqueRelationId;
    private String model;
    private String deviceModel;
    private String systemVersion;
    private String romVersion;
    private String appVersion;
    private String magicVersion;
    /**
     * Boxed, unlike patchSize, so it stays null until set; unboxing a null from getFileSize throws
     * NullPointerException.
     */
    private Long fileSize;
    /**
     * Null until set; the setter stores the caller's list itself, so later changes the caller
     * makes to that list show here.
     */
    private List<PatchUploadInfo> patchUploadInfoList;

    public int getPatchNum() {
        return patchNum;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String mFileName) {
        this.fileName = mFileName;
    }

    public void setUniqueRelationId(String uniqueRelationId) {
        this.uniqueRelationId = uniqueRelationId;
    }

    public String getUniqueRelationId() {
        return uniqueRelationId;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMagicVersion() {
        return magicVersion;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public List<PatchUploadInfo> getPatchUploadInfoList() {
        return patchUploadInfoList;
    }

    public void setPatchUploadInfoList(List<PatchUploadInfo> patchUploadInfoList) {
        this.patchUploadInfoList = patchUploadInfoList;
    }

    public static class PatchUploadInfo implements Serializable {
        private String mFileMd5;
        private String mFileSha256;
        /**
         * Primitive, so an entry never given a size reports 0.
         */
        private long mFileSize;
        private String mUploadMethod;
        private String mUploadUrl;
        private String mUploadHeaders;
        /**
         * Transient, so Java serialization leaves the local path out and it is null after
         * deserialization, while the other fields are kept.
         */
        private transient String mFilePath;

        public String getFileMd5() {
            return mFileMd5;
        }

        /**
         * Returns this, so new PatchUploadInfo().setFileMd5(m).setFileSize(n) builds an entry in
         * one expression.
         */
        public PatchUploadInfo setFileMd5(String mFileMd5) {
            this.mFileMd5 = mFileMd5;
            return this;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public PatchUploadInfo setFilePath(String mFilePath) {
            this.mFilePath = mFilePath;
            return this;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public PatchUploadInfo setFileSha256(String mFileSha256) {
            this.mFileSha256 = mFileSha256;
            return this;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public PatchUploadInfo setFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
            return this;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public PatchUploadInfo setUploadMethod(String mUploadMethod) {
            this.mUploadMethod = mUploadMethod;
            return this;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public PatchUploadInfo setUploadUrl(String mUploadUrl) {
            this.mUploadUrl = mUploadUrl;
            return this;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public PatchUploadInfo setUploadHeaders(String mUploadHeaders) {
            this.mUploadHeaders = mUploadHeaders;
            return this;
        }

        @Override
        public String toString() {
            // Prints the path first, then every other field including the upload headers; null
            // fields print as "null".
            return "PatchUploadInfo{" +
                    "mFilePath='"
                    + mFilePath + '\'' +
                    ", mFileMd5='"
                    + mFileMd5 + '\'' +
                    ", mFileSha256='"
                    + mFileSha256 + '\'' +
                    ", mFileSize="
                    + mFileSize +
                    ", mUploadMethod='"
                    + mUploadMethod + '\'' +
                    ", mUploadUrl='"
                    + mUploadUrl + '\'' +
                    ", mUploadHeaders='"
                    + mUploadHeaders + '\'' +
                    '}';
        }
    }
}

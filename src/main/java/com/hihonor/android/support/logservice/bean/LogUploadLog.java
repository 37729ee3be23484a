/*
 * Serializable bean holding a serial number and an upload time stored as text.
 */
package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;

public class LogUploadLog implements Serializable {
    /**
     * Boxed Long, so null means the serial is unset.
     */
    private Long serial;

    private String uploadTime;

    public Long getSerial() {
        return serial;
    }

    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}

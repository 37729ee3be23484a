/*
 * A serializable holder for one device entry: a user-chosen device name, a product name, an
 * offering code, an icon string, a model, a device model and a device id. Values can be set either
 * all at once through the full constructor or one at a time through the setters. No field is
 * checked or defaulted, so a value the caller never sets stays null.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * 客户定义设备的名称。
     */
    private String customDeviceName;

    /**
     * prdName 产品名称。
     */
    private String prdName;

    private String offeringCode;

    /**
     * icon 设备的icon。
     */
    private String icon;

    /**
     *  设备的型号。
     */
    private String model;

    /**
     *  设备的模型。
     */
    private String deviceModel;

    /**
     *  设备的id。
     */
    private String deviceId;

    /**
     * Leaves every field null, so the object can be built first and filled in afterwards through
     * the setters.
     */
    public Device() {
    }

    /**
     * Assigns the seven fields by position. Most of the parameters are adjacent Strings, so
     * arguments passed in the wrong order still compile and are stored in the wrong fields.
     */
    public Device(String customDeviceName, String prdName, String offeringCode, String icon,
            String model, String deviceModel, String deviceId) {
        this.customDeviceName = customDeviceName;
        this.prdName = prdName;
        this.offeringCode = offeringCode;
        this.icon = icon;
        this.model = model;
        this.deviceModel = deviceModel;
        this.deviceId = deviceId;
    }

    public String getCustomDeviceName() {
        return customDeviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getIcon() {
        return icon;
    }

    public String getModel() {
        return model;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setCustomDeviceName(String customDeviceName) {
        this.customDeviceName = customDeviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

}

/*
 * Snapshot of device facts sent under the request's "device" key, built by filling the public
 * fields of the nested Builder and passing it to the constructor, which copies each value across.
 * Most fields are final; only the timestamp, UDID, uid, SDK version and personal-recommend flag
 * are non-final, and of those only the timestamp and UDID have setters. Fields without
 * @SerializedName are written under their Java field names by Gson's default naming.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

@Keep
public class DeviceData {
    private final int connectionType;

    private final String countryCode;

    private final int deviceType;

    private final String language;

    private final String make;

    private final String model;

    private final String osVersion;

    private final String magicUiVersion;

    private final String cityCode;

    private final Geo geo;

    private final int orientation;

    private final int ppi;

    private final int screenHeight;

    /**
     * Non-final so it can be replaced after construction through setUdid.
     */
    private String udid;

    /**
     * Copied from the builder; no accessor reads it here, so the only use shown is being
     * serialized.
     */
    private String uid;

    private String sdkVersion;

    @Keep
    private final int screenWidth;

    /**
     * The user agent
     */
    @Keep
    private final String ua;

    /**
     * The oaid
     */
    @Keep
    private final String oaid;

    /**
     * The hwoaid
     */
    @Keep
    private final String hwOaid;

    /**
     * Starts as the builder's value (0 if the builder never set it) and stays replaceable through
     * setTimeStamp.
     */
    @Keep
    private long timeStamp;

    public int getConnectionType() {
        return connectionType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getMagicUiVersion() {
        return magicUiVersion;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Geo getGeo() {
        return geo;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPpi() {
        return ppi;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getUa() {
        return ua;
    }

    public String getOaid() {
        return oaid;
    }

    public String getHwOaid() {
        return hwOaid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public boolean isPersonalRecommend() {
        return isPersonalRecommend;
    }

    /**
     * Declared after the accessors but still part of the serialized state; the explicit name keeps
     * the JSON key isPersonalRecommend.
     */
    @SerializedName("isPersonalRecommend")
    private boolean isPersonalRecommend;

    /**
     * Copies every Builder field, except that cityCode, geo and sdkVersion are always set to null
     * whatever the builder holds; a null builder throws NullPointerException on the first read.
     * Builder fields left unset arrive as Java defaults, so a numeric value such as ppi becomes 0
     * and a string null.
     */
    public DeviceData(Builder builder) {
        connectionType = builder.connectionType;
        countryCode = builder.countryCode;
        deviceType = builder.deviceType;
        oaid = builder.oaid;
        hwOaid = builder.hwOaid;
        language = builder.language;
        make = builder.make;
        model = builder.model;
        orientation = builder.orientation;
        osVersion = builder.osVersion;
        ppi = builder.ppi;
        screenHeight = builder.screenHeight;
        screenWidth = builder.screenWidth;
        cityCode = null;
        magicUiVersion = builder.magicUiVersion;
        timeStamp = builder.timeStamp;
        ua = builder.ua;
        geo = null;
        udid = builder.udid;
        uid = builder.uid;
        sdkVersion = null;
        isPersonalRecommend = builder.isPersonalRecommend;
    }

    /**
     * Holds the values copied into a DeviceData
     */
    public static final class Builder {
        public String udid;
        public String uid;
        public int connectionType;
        public String countryCode;
        public int deviceType;

        public String language;

        public String make;

        public String model;

        public String osVersion;

        public String magicUiVersion;

        public int orientation;

        public int ppi;

        public int screenHeight;

        public int screenWidth;

        public String ua;

        /**
         * The oaid
         */
        public String oaid;

        /**
         * The hwoaid
         */
        public String hwOaid;

        /**
         * Carried into DeviceData.timeStamp as given; nothing here reads a clock, so the unit is
         * whatever the caller supplies.
         */
        public long timeStamp;

        public boolean isPersonalRecommend;
    }
}

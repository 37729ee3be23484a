/*
 * Declares the values a host implementation must supply for attribution reporting: an on/off
 * switch, a secret, several device and user identifiers, media and host details, recommendation
 * flags and a debug flag.
 */
package com.hihonor.gamecenter.attributionsdk.recordreport;

import androidx.annotation.Keep;

@Keep
public interface IAttributionConfig {

    boolean isOpenAttributionReport();

    String getSecret();

    String getOpenId();

    String getUdid();

    String getUid();

    String getMediaType();

    String getMediaVersion();

    int getMediaVersionCode();

    String getOaidRy();

    String getOaidHw();

    String getTerminalType();

    String getEngineVersion();

    String getHostPkg();

    String getHostVersion();

    boolean isPersonalRecommend();

    boolean isAdRecommend();

    String getpName();

    String gethType();

    boolean isDebug();
}

// Stand-in for the Honor account SDK (com.hihonor.honorid): the parameters of a sign-in request
// handed to the sign-in screen in an intent. Sign-in is not rebuilt.
package com.hihonor.honorid.core.data;

import java.io.Serializable;

public class ParamInfo implements Serializable {
    public final String packageName;
    public final String appId;
    public final String scope;
    public final String loginChannel;
    public final boolean needIdToken;
    public final boolean needAuthCode;
    public final String extraInfo;
    public final String extraData;

    public ParamInfo(String packageName, String appId, String scope, String loginChannel,
            boolean needIdToken, boolean needAuthCode, String extraInfo, String extraData) {
        this.packageName = packageName;
        this.appId = appId;
        this.scope = scope;
        this.loginChannel = loginChannel;
        this.needIdToken = needIdToken;
        this.needAuthCode = needAuthCode;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
    }
}

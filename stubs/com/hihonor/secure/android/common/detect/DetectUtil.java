/* Stand-in for the device-security SDK's DetectUtil (outside SDK, not served): looks for an su binary
 * and for a proxy set on the system. */
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

import java.io.File;

public final class DetectUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private DetectUtil() {
    }

    public static boolean isRooted() throws UnsupportedFunctionException {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProxy(Context context) throws UnsupportedFunctionException {
        if (context == null) {
            throw new UnsupportedFunctionException("context is null");
        }
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}

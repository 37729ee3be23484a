/*
 * Wraps a UserCallback and filters its values before returning them. The access token must be
 * printable ASCII and the user id must be all digits; otherwise an error is logged and an empty
 * string is returned.
 */
package com.hihonor.android.support.global;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.utils.common.StringUtils;

public class UserInfoProxy implements UserInfo {
    private static final String TAG = "UserInfoProxy";

    private UserCallback userInfo;


    public UserInfoProxy(UserCallback userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * True if any char falls outside 0x20 to 0x7e: "ab\tc" fails on the tab (0x09) and "é" fails
     * on 0xe9. Null or empty text counts as passing.
     */
    private boolean containsIllegalCharacters(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int length = text.length();
        char currentChar;
        for (int i = 0; i < length; i++) {
            currentChar = text.charAt(i);
            if (currentChar <= 0x1f || currentChar >= 0x7f) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAccessToken() {
        if (userInfo == null) {
            return "";
        }
        String accessToken = userInfo.getAccessToken();
        if (containsIllegalCharacters(accessToken)) {
            Log.e(TAG, "accessToken contains illegal characters.");
            return "";
        }
        return accessToken;
    }

    @Override
    public String getUserId() {
        // Returns null here, whereas getAccessToken returns "" when no callback is set.
        if (userInfo == null) {
            return null;
        }

        String userId = userInfo.getUserId();
        // Null or empty ids pass through unchanged; "123" is returned as is and "12a" becomes "".
        if (StringUtils.isEmpty(userId)) {
            return userId;
        }
        if (userId.matches("[0-9]+")) {
            return userId;
        } else {
            Log.e(TAG, "incorrect userid, userid should be a number.");
            return "";
        }
    }
}

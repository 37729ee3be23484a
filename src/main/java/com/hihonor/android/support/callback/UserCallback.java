package com.hihonor.android.support.callback;

/**
 * Host app callback that supplies the identity of the signed-in user.
 */
public interface UserCallback {

    /**
     * get accessToken to identify user from your company
     */
    String getAccessToken();

    /**
     * get userId to identify user from your company
     */
    String getUserId();
}

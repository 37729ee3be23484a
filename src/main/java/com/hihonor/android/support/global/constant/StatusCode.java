/*
 * Result codes: zero means success, two others mark access-token failures.
 */
package com.hihonor.android.support.global.constant;

public class StatusCode {
    public static final int SUCCESS = 0;
    public static final int ACCESS_TOKEN_ERROR = 21707;
    public static final int ACCESS_TOKEN_EXPIRED = 21708;
}

// Stand-in for the Honor account SDK (com.hihonor.honorid), which no registry serves: an error of
// a sign-in call, its code and message. Sign-in is not rebuilt.
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    /** The error code. */
    public int e() {
        return errorCode;
    }

    /** The error message. */
    public String i() {
        return errorReason;
    }
}

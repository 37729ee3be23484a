/* Stand-in for the device-security SDK's UnsupportedFunctionException (outside SDK, not served). */
package com.hihonor.secure.android.common.detect.exception;

public class UnsupportedFunctionException extends Exception {
    public UnsupportedFunctionException(String message) {
        super(message);
    }
}
